/*
 * Routes both replies of CouponsGetActivity through one callback. It compares the url with
 * URL_AVAILABLE_COUPONS, and any other url is treated as a take reply. The list reply refills the
 * coupons list and refreshes the adapter. A take reply updates the coupon at activity.position,
 * which has to be set before the take request goes out.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ApiNewResult;
import com.dordero.android.client.bean.CouponsGetResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Serves the coupon centre's two requests, told apart by url: the list of coupons to take fills
 * the screen; a take reply shows the server's message and, on success, counts the coupon as taken
 * by this user on the row that was tapped.
 */
class CouponsGetResponseCallback implements ResultCallback {
    final CouponsGetActivity activity;

    CouponsGetResponseCallback(CouponsGetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (!success) {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
            return;
        }
        try {
            if (url.equals(ApiConstants.URL_AVAILABLE_COUPONS)) {
                CouponsGetResult listResult = JsonUtils.fromJson((String) result, CouponsGetResult.class);
                if (listResult.isSuccess()) {
                    // Clearing first means a reload shows only the server's list, with no rows
                    // left from an earlier reply.
                    activity.coupons.clear();
                    activity.coupons.addAll(listResult.getData());
                    activity.adapter.notifyDataSetChanged();
                } else {
                    VdsAgent.showToast(Toast.makeText(activity.context, listResult.getMessage(), Toast.LENGTH_SHORT));
                }
            } else {
                ApiNewResult takeResult = JsonUtils.fromJson((String) result, ApiNewResult.class);
                VdsAgent.showToast(Toast.makeText(activity.context, takeResult.getMessage(), Toast.LENGTH_SHORT));
                if (takeResult.isSuccess()) {
                    // The row comes from activity.position, not from the reply, so it must still
                    // point at the tapped coupon when the reply arrives.
                    CouponsGetResult.ListBean coupon = activity.coupons.get(activity.position);
                    // Both counters rise by one locally without reloading the list: a coupon this
                    // user took 2 times, 50 times overall, then shows 3 and 51.
                    coupon.setMyReceiveNum(coupon.getMyReceiveNum() + 1);
                    coupon.setHasReceiveTotalNum(coupon.getHasReceiveTotalNum() + 1);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.handleErrorMessage(takeResult.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
