/*
 * On click, raises the session's update count by one and dismisses the dialog, but only while the
 * count is below 2.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MainShareCountDialogClickListener implements View.OnClickListener {

    MainShareCountDialogClickListener(MainActivity activity, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final MainActivity activity;
    final android.support.v7.app.AlertDialog dialog;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // From 0 the count goes 0 to 1 to 2 over two clicks. At 2 the click does nothing and the
        // dialog stays open.
        if (new UserSession(activity).getUpdateNumber() < 2) {
            new UserSession(activity).saveUpdateNumber(""+(new UserSession(activity).getUpdateNumber() + 1));
            dialog.dismiss();
        }
    }
}
