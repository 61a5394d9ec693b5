/*
 * Dismisses the AlertDialog it was built with when its view is clicked.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SalesSriviceDialogDismissAltListener implements View.OnClickListener {
    final SalesSriviceActivity activity;
    /**
     * The dialog is supplied at construction, so each listener instance is tied to a single
     * dialog.
     */
    final android.support.v7.app.AlertDialog dialog;

    SalesSriviceDialogDismissAltListener(SalesSriviceActivity salesSriviceActivity, android.support.v7.app.AlertDialog dialog) {
        this.activity = salesSriviceActivity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the dialog is dismissed, and the activity is left as it is.
        this.dialog.dismiss();
    }
}
