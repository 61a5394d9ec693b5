/*
 * Handles replies for the gift card binding screen, which uses this one callback for two requests
 * told apart by URL. A bind reply that succeeds returns RESULT_OK to the caller and closes the
 * screen, and a send-code reply that succeeds starts the captcha timer. A server failure shows and
 * forwards its message, and a transport failure shows the network error text.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ApiNewResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 绑定礼品卡回调
 */
class GiftCartBindCallback implements ResultCallback {
    final GiftCartBindActivity activity;

    GiftCartBindCallback(GiftCartBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (success) {
            String wrapper = (String) result;
            try {
                // Replies for any other URL fall through both branches and are ignored.
                if (url.equals(ApiConstants.BIND_GIFT_CARD_URL)) {
                    ApiNewResult newResult = JsonUtils.fromJson(wrapper, ApiNewResult.class);
                    if (newResult.isSuccess()) {
                        VdsAgent.showToast(Toast.makeText(activity.context, "绑定成功", Toast.LENGTH_SHORT));
                        // The empty intent carries no data; the caller learns that binding
                        // succeeded only through the result code.
                        activity.setResult(Activity.RESULT_OK, new Intent());
                        activity.finish();
                    } else {
                        VdsAgent.showToast(Toast.makeText(activity.context, newResult.getMessage(), Toast.LENGTH_SHORT));
                        activity.handleErrorMessage(newResult.getMessage());
                    }
                } else if (url.equals(ApiConstants.SEND_BIND_CODE_URL)) {
                    ApiNewResult newResult = JsonUtils.fromJson(wrapper, ApiNewResult.class);
                    if (newResult.isSuccess()) {
                        VdsAgent.showToast(Toast.makeText(activity.context, "验证码发送成功", Toast.LENGTH_SHORT));
                        activity.captchaTimer.start();
                    } else {
                        VdsAgent.showToast(Toast.makeText(activity.context, newResult.getMessage(), Toast.LENGTH_SHORT));
                        activity.handleErrorMessage(newResult.getMessage());
                    }
                }
            } catch (Exception e) {
                // JSON parsing or UI errors are only printed to the stack trace, with no message
                // to the user.
                e.printStackTrace();
            }
        } else {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
        }
    }
}
