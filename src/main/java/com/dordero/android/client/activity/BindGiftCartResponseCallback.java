/*
 * Turns the server's bind-and-use reply into a result for the caller. A network failure shows the
 * generic connection toast, and a failed reply shows the server's message and passes it to
 * handleErrorMessage. Only a successful reply builds the result intent and closes the screen.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.GiftSubResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Bind-and-use reply: hands back to the caller the server's balance and card password, the pay
 * password as typed and whether the card was also bound, then closes.
 */
class BindGiftCartResponseCallback implements ResultCallback {
    final BindGiftCartActivity activity;

    BindGiftCartResponseCallback(BindGiftCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (!success) {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
            return;
        }
        try {
            // A parse failure or a reply without data lands in the catch below and only prints a
            // stack trace, so the screen stays open.
            GiftSubResult giftSubResult = JsonUtils.fromJson((String) result, GiftSubResult.class);
            if (giftSubResult.isSuccess()) {
                GiftSubResult.DataBean dataBean = giftSubResult.getData();
                Intent intent = new Intent();
                intent.putExtra("balance", dataBean.getBalance());
                intent.putExtra("cardPassword", dataBean.getCardPassword());
                // The pay password comes from the edit box at reply time, trimmed, not from the
                // server.
                intent.putExtra("payPwd", activity.payPasswordEdit.getText().toString().trim());
                intent.putExtra("bindFlag", activity.bindCardFlag);
                // RESULT_OK with these extras reaches the caller's onActivityResult once finish
                // runs.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                VdsAgent.showToast(Toast.makeText(activity.context, giftSubResult.getMessage(), Toast.LENGTH_SHORT));
                activity.handleErrorMessage(giftSubResult.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
