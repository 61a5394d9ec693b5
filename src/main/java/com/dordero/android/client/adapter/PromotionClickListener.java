/*
 * Click handler for a coupon row of MyCouponsAdapter. When built with type 1, it opens
 * PromotionGoodsActivity for this coupon; with any other type it only reports the click to
 * VdsAgent.
 */
package com.dordero.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.activity.PromotionGoodsActivity;
import com.dordero.android.client.bean.CouponsResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromotionClickListener implements View.OnClickListener {
    final MyCouponsAdapter owner;
    final int type;
    final CouponsResult.ListBean bean;

    PromotionClickListener(MyCouponsAdapter owner, int type, CouponsResult.ListBean bean) {
        this.owner = owner;
        this.type = type;
        this.bean = bean;
    }
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if(type == 1){
		     Intent intent = new Intent(owner.context,PromotionGoodsActivity.class);
		     // Appending "" turns the coupon log id into a String, so the extra is read back as a
		     // String.
		     intent.putExtra("couponLogId", bean.getCouponLogId() + "");
		     // CouponsGetAdapter.openTarget starts the same activity with type 2 and a product
		     // list, so this value lets the activity tell which extras it received.
		     intent.putExtra("type",1);
		     owner.context.startActivity(intent);
		}
	}


}
