/*
 * Turns the password-change reply into user feedback. A network failure shows the generic
 * connection text; otherwise the server's message is toasted, then failure goes to
 * handleErrorMessage.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ApiNewResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Password change reply: the server's message is shown; on success the screen closes.
 */
class ChangePasswordResponseCallback implements ResultCallback {
    final ChangePasswordActivity activity;

    ChangePasswordResponseCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (!success) {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
            return;
        }
        try {
            ApiNewResult changeResult = JsonUtils.fromJson((String) result, ApiNewResult.class);
            // The toast comes before the success check, so success and failure messages alike
            // reach the user.
            VdsAgent.showToast(Toast.makeText(activity.context, changeResult.getMessage(), Toast.LENGTH_SHORT));
            if (changeResult.isSuccess()) {
                activity.finish();
            } else {
                activity.handleErrorMessage(changeResult.getMessage());
            }
        } catch (Exception e) {
            // Malformed JSON is only printed: no toast appears and the screen stays.
            e.printStackTrace();
        }
    }
}
