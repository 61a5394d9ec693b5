/*
 * Handles the reply to an H code lookup. On transport success the string is parsed into
 * HCodeReslut. A server success hands the coupon code and coupon value back to the caller as
 * RESULT_OK extras and closes the screen, and a server failure only shows the message. A transport
 * failure shows the network error text.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.HCodeReslut;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * H码回调
 */
class HCodeResultCallback implements ResultCallback {
    final HCodeActivity activity;

    HCodeResultCallback(HCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (success) {
            String wrapper = (String) result;
            // Parsing is outside any try block, so an exception here propagates to the caller of
            // onResult.
            HCodeReslut reslut = JsonUtils.fromJson(wrapper, HCodeReslut.class);
            if (reslut.isSuccess()) {
                HCodeReslut.DataBean data = reslut.getData();
                Intent intent = new Intent();
                intent.putExtra("couponCode", data.getCouponCode());
                intent.putExtra("couponValue", data.getCouponValue());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                VdsAgent.showToast(Toast.makeText(activity.context, reslut.getMessage(), Toast.LENGTH_SHORT));
            }
        } else {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
        }
    }
}
