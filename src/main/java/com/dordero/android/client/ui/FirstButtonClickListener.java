/*
 * Click handler for MessageDialog's first button: it cancels the dialog, then forwards the click
 * to firstButtonListener if one was given.
 */
package com.dordero.android.client.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FirstButtonClickListener implements View.OnClickListener {

    final MessageDialog dialogBuilder;

    FirstButtonClickListener(final MessageDialog dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);

        // The dialog field is assigned in MessageDialog.show before the dialog is shown, so it is
        // set by the time a button can be clicked.
        dialogBuilder.dialog.cancel();
        if (dialogBuilder.firstButtonListener != null) {
            dialogBuilder.firstButtonListener.onClick(v);
        }
    }
}
