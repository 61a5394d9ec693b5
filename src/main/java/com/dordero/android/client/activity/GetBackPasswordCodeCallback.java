/*
 * Handles the server reply to a request for a password-recovery verification code. The reply
 * string is parsed as JSON whatever the transport flag says. A true "success" starts the code
 * button and moves focus to the code field, while false shows the server's "message" and forwards
 * it.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.net.ResultCallback;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONObject;

/**
 * 发送验证码回调
 */
class GetBackPasswordCodeCallback implements ResultCallback {
    final GetBackPasswordActivity activity;

    GetBackPasswordCodeCallback(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        String wrapper = (String) result;
        // A string that is not a JSON object with a boolean "success", or a failing reply without
        // "message", throws and lands in the catch, which shows the generic unknown-error toast.
        try {
            JSONObject object = new JSONObject(wrapper);
            boolean isSuccess = object.getBoolean("success");
            if (isSuccess) {
                activity.codeButton.start();
                // Both focusable flags are set first, because requestFocus has no effect on a view
                // that cannot take focus.
                activity.codeEdit.setFocusable(true);
                activity.codeEdit.setFocusableInTouchMode(true);
                activity.codeEdit.requestFocus();
                VdsAgent.showToast(Toast.makeText(activity.context, activity.context.getString(R.string.text_send_confirm_code_success), Toast.LENGTH_SHORT));
            } else {
                String message = object.getString("message");
                VdsAgent.showToast(Toast.makeText(activity.context, message, Toast.LENGTH_SHORT));
                activity.handleErrorMessage(message);
            }
        } catch (Exception e) {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.context.getString(R.string.text_accur_unknown_message), Toast.LENGTH_SHORT));
            e.printStackTrace();
        }
    }
}
