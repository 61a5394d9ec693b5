/*
 * Click listener that dismisses the AlertDialog it was built with; CouponsRulesDialog attaches it
 * to its acknowledge view.
 */
package com.dordero.android.client.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissOnClickListener implements View.OnClickListener {

    final AlertDialog couponsDialog;

    DismissOnClickListener(final AlertDialog couponsDialog) {
        this.couponsDialog = couponsDialog;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        // The click is reported to VdsAgent before the dialog is dismissed.
        VdsAgent.onClick(this, v);

        couponsDialog.dismiss();
    }
}
