/*
 * Completes the prompt's ActivityAction when the dialog closes. An empty buffer gives null, so
 * cancel, back press and confirming an empty field all produce null.
 */
package com.dordero.android.client.jsbridge;

import android.content.DialogInterface;

class PromptDismissListener implements DialogInterface.OnDismissListener {
    final PromptRunnable parent;
    final StringBuilder builder;
    PromptDismissListener(PromptRunnable parent, StringBuilder builder){
        this.parent=parent;
        this.builder=builder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (builder.length() == 0) {
            parent.dialog.complete(null);
        } else {
            parent.dialog.complete(builder.toString());
        }
    }
}
