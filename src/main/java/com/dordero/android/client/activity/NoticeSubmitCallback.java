/*
 * Handles the response to the notice form sent from ProductDetailNoticeActivity. On success the
 * name, phone and email fields are emptied and a success toast is shown. A server-side failure
 * toasts the message and passes it to handleErrorMessage, and a network failure toasts a
 * connection error.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ApiNewResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;

class NoticeSubmitCallback implements ResultCallback {
    final ProductDetailNoticeActivity activity;

    NoticeSubmitCallback(ProductDetailNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object response) {
        if (success) {
            // The response is cast straight to String, so a success callback must deliver the body
            // as a String or this throws ClassCastException.
            ApiNewResult result = JsonUtils.fromJson((String) response, ApiNewResult.class);
            if (result.isSuccess()) {
                this.activity.nameInput.setText("");
                this.activity.phoneInput.setText("");
                this.activity.emailInput.setText("");
                Toast toast = Toast.makeText(this.activity.context, this.activity.getResources().getString(R.string.text_notice_sub_success), Toast.LENGTH_SHORT);
                if ((toast instanceof Toast)) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            } else {
                ToastUtil.showToast(this.activity.context, result.getMessage());
                this.activity.handleErrorMessage(result.getMessage());
            }
        } else {
            ToastUtil.showToast(this.activity.context, this.activity.getResources().getString(R.string.text_net_connect_error));
        }
    }
}
