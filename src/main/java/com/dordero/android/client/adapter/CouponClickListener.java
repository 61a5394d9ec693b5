/*
 * Toggles a coupon's chosen flag when its radio button is tapped, reports the result to the
 * adapter's CouponSelectListener, then redraws the list. On deselection the flag is cleared first
 * and the listener gets 0.0, an empty code and position 0. On selection the listener gets the
 * coupon's value, serial and row position before the flag is set.
 */
package com.dordero.android.client.adapter;

import android.view.View;

import com.dordero.android.client.bean.PageInfoResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 优惠券点击监听类
 */
class CouponClickListener implements View.OnClickListener {

    final CouponAdapter adapter;

    final PageInfoResult.CouponsMapBean.AvailableBean coupon;

    final int position;

    CouponClickListener(CouponAdapter adapterdapter, PageInfoResult.CouponsMapBean.AvailableBean coupon,
                        int position) {
        this.adapter = adapterdapter;
        this.coupon = coupon;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        if (this.coupon.isChecked()) {
            this.coupon.setChecked(false);
            this.adapter.listener.onCouponSelected(0.0, "", 0);
        } else {
            this.adapter.listener
                    .onCouponSelected(this.coupon.getCouponValue(), this.coupon.getCouponSn(), this.position);

            this.coupon.setChecked(true);
        }
        // The redraw lets getView set each radio button from its bean's flag.
        this.adapter.notifyDataSetChanged();
    }
}
