/*
 * Handles the reply to submitting an after-sales application. A successful submit reply stores its
 * data, and if the state is S it opens the success screen. A refused reply shows the server's
 * message.
 */
package com.dordero.android.client.activity;

import android.content.Intent;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.SubmitSaleResult;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.ToastUtil;

class ReturnGoodsSubmitCallback implements ResultCallback {
    final ReturnGoodsDetailsActivity activity;

    ReturnGoodsSubmitCallback(ReturnGoodsDetailsActivity returnGoodsDetailsActivity) {
        this.activity = returnGoodsDetailsActivity;
    }

    @Override
    public void onResult(boolean succeed, String url, Object result) {
        // When succeed is false, a network error message is shown.
        if (succeed) {
            String json = (String) result;
            // Replies for any url other than submitSaleApi get the same network-error toast, even
            // when the request succeeded.
            if (url.equals(ApiConstants.submitSaleApi)) {
                SubmitSaleResult submitResult = JsonUtils.fromJson(json, SubmitSaleResult.class);
                if (submitResult.isSuccess()) {
                    this.activity.submitResult = submitResult.getData();
                    // submitResult is stored even when the state is not S. In that case no screen
                    // opens and no message is shown.
                    if (this.activity.submitResult.getState().equals("S")) {
                        this.activity.startActivity(new Intent(this.activity.context, SalesApplySucceeActivity.class));
                    }
                } else {
                    ToastUtil.showToast(this.activity.context, submitResult.getMessage());
                }
            } else {
                ToastUtil.showToast(this.activity.context, this.activity.getResources().getString(R.string.text_net_connect_error));
            }
        } else {
            ToastUtil.showToast(this.activity.context, this.activity.getResources().getString(R.string.text_net_connect_error));
        }
    }
}
