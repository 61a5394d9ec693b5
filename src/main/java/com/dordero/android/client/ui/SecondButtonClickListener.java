/*
 * Click handler for MessageDialog's second button: it cancels the dialog, then forwards the click
 * to secondButtonListener if one was given.
 */
package com.dordero.android.client.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SecondButtonClickListener implements View.OnClickListener {

    final MessageDialog dialogBuilder;

    SecondButtonClickListener(final MessageDialog dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);

        // Cancelling before the callback means the callback can show another dialog without this
        // one staying open.
        dialogBuilder.dialog.cancel();
        if (dialogBuilder.secondButtonListener != null) {
            dialogBuilder.secondButtonListener.onClick(v);
        }
    }
}
