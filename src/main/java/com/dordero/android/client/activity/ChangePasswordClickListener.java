package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Submit button: hands the three typed passwords to changePassword, which checks them and sends
 * the request.
 */
class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.changePassword(activity.formerPasswordEdit.getText().toString().trim(),
                activity.newPasswordEdit.getText().toString().trim(),
                activity.affirmPasswordEdit.getText().toString().trim());
    }
}
