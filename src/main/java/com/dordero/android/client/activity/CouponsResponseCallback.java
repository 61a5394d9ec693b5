/*
 * Handles the coupon list reply of CouponsActivity: it stores the whole data bean, then asks
 * loadCoupons to draw the tab chosen by couponType.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.CouponsResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Coupon list reply: keeps the unused, expired and used lists and shows the current tab's.
 */
class CouponsResponseCallback implements ResultCallback {
    final CouponsActivity activity;

    CouponsResponseCallback(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        // The pull-to-refresh indicator is stopped before anything else, so it also ends on
        // network failure, server failure and parse errors.
        activity.couponsList.onRefreshComplete();
        if (!success) {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
            return;
        }
        try {
            CouponsResult couponsResult = JsonUtils.fromJson((String) result, CouponsResult.class);
            if (couponsResult.isSuccess()) {
                activity.dataBean = couponsResult.getData();
                // The current couponType is passed, so a refresh keeps the user on the tab they
                // were viewing.
                activity.loadCoupons(activity.couponType);
            } else {
                VdsAgent.showToast(Toast.makeText(activity.context, couponsResult.getMessage(), Toast.LENGTH_SHORT));
                activity.handleErrorMessage(couponsResult.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
