/*
 * Handles the reply that loads a gift card's log entries. A transport failure shows the network
 * error text. Otherwise the string is parsed into CardLogResult: on server success its data goes
 * to the activity's bindCardData, and on server failure the message is shown and passed to
 * handleErrorMessage.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.CardLogResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 礼品卡明细回调
 */
class GiftCartDetailCallback implements ResultCallback {
    final GiftCartDetailActivity activity;

    GiftCartDetailCallback(GiftCartDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (success) {
            String wrapper = (String) result;
            // A parse error, or an exception thrown inside bindCardData, is caught here and only
            // printed, so the screen keeps its previous contents.
            try {
                CardLogResult giftCartDetailResult = JsonUtils.fromJson(wrapper, CardLogResult.class);
                if (giftCartDetailResult.isSuccess()) {
                    activity.bindCardData(giftCartDetailResult.getData());
                } else {
                    VdsAgent.showToast(Toast.makeText(activity.context, giftCartDetailResult.getMessage(), Toast.LENGTH_SHORT));
                    activity.handleErrorMessage(giftCartDetailResult.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
        }
    }
}
