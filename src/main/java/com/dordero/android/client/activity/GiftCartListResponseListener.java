/*
 * Handles the gift card list reply. On success it replaces the activity's gift card list, sorts it
 * by status in ascending order and redraws it. It then shows the total balance and switches
 * between the list and the empty layout. On a server-side failure it toasts the server message and
 * passes that message to the activity's error handler. On a transport failure it toasts a network
 * error. Toasts are shown through VdsAgent.showToast.
 */
package com.dordero.android.client.activity;

import android.view.View;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.GiftCartListResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

class GiftCartListResponseListener implements ResultCallback {

    GiftCartListResponseListener(MyGiftCartActivity activity) {
        this.activity = activity;
    }

    final MyGiftCartActivity activity;

    @Override
    public void onResult(boolean success, String tag, Object result) {
        if (success) {
            String data = (String) result;
            GiftCartListResult couponsListResult = JsonUtils.fromJson(data, GiftCartListResult.class);
            if (couponsListResult.isSuccess()) {
                // Clearing first means each reply replaces the list contents rather than appending
                // to them.
                activity.giftCarts.clear();
                activity.giftCarts.addAll(couponsListResult.getData().getGiftCardList());
                activity.sortGiftCarts(activity.giftCarts, "getStatus", "asc");
                activity.adapter.notifyDataSetChanged();

                // The balance line is the localized label, then ": ￥ ", then the total number from
                // the reply, for example "<label>: ￥ 50".
                activity.balanceText.setText(activity.getResources().getString(R.string.text_use_cart_balance) + ": ￥ " + couponsListResult.getData().getTotalNum());

                // The list and title are visible only when cards exist; otherwise only the empty
                // layout shows.
                if(activity.giftCarts==null||activity.giftCarts.size()==0){
                    activity.giftCartList.setVisibility(View.GONE);
                    activity.titleLayout.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    activity.giftCartList.setVisibility(View.VISIBLE);
                    activity.titleLayout.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                }
            } else {
                Toast toast = Toast.makeText(activity.context, couponsListResult.getMessage(), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                	toast.show();
                } else {
                	VdsAgent.showToast(toast);
                }
                // Besides the toast, the activity receives the raw message through its own error
                // handler.
                activity.handleErrorMessage(couponsListResult.getMessage());
            }
        } else {
        	Toast toast = Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT);
        	if (!(toast instanceof Toast)) {
        		toast.show();
        	} else {
        		VdsAgent.showToast(toast);
        	}
        }
    }
};
