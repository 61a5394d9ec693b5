/*
 * Handles the reply to a gift card password change. The result string is parsed as JSON without
 * looking at the transport flag. A true "success" shows a fixed success toast, opens the login
 * screen and finishes this one, and a false one shows and forwards the server's "message".
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.widget.Toast;

import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.Logger;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONObject;

/**
 * 重置密码回调
 */
class GiftCartForgetPwdResetCallback implements ResultCallback {
    final GiftCartForgetPwdActivity activity;

    GiftCartForgetPwdResetCallback(GiftCartForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        String wrapper = (String) result;
        try {
            JSONObject object = new JSONObject(wrapper);
            boolean isSuccess = object.getBoolean("success");
            // optString yields an empty string if "errorCode" is missing, so such a response still
            // gets a toast.
            Logger.log("errorCode", object.optString("errorCode"));
            if (isSuccess) {
                VdsAgent.showToast(Toast.makeText(activity.context, "修改密码成功", Toast.LENGTH_SHORT));
                Intent intent = new Intent(activity.context, LoginActivity.class);
                // finish runs after startActivity, so the reset screen leaves the back stack and
                // pressing back from login does not return to it.
                activity.startActivity(intent);
                activity.finish();
            } else {
                String message = object.getString("message");
                VdsAgent.showToast(Toast.makeText(activity.context, message, Toast.LENGTH_SHORT));
                activity.handleErrorMessage(message);
            }
        } catch (Exception e) {
            // Malformed JSON or a missing field only prints the stack trace; the user sees
            // nothing.
            e.printStackTrace();
        }
    }
}
