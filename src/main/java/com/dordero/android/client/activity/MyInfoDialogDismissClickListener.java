/*
 * Closes the profile screen's popup window when its dismiss view is clicked, after reporting the
 * click to VdsAgent.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MyInfoDialogDismissClickListener implements View.OnClickListener {

    MyInfoDialogDismissClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    final MyInfoActivity activity;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.popupWindow.dismiss();
    }
};
