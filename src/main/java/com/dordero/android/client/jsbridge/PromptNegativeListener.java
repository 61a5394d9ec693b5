/*
 * Handles the prompt's cancel button by emptying the shared text buffer. This makes
 * PromptDismissListener complete with null whatever the buffer held before.
 */
package com.dordero.android.client.jsbridge;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromptNegativeListener implements DialogInterface.OnClickListener {
    final PromptRunnable parent;
    final StringBuilder builder;
    PromptNegativeListener(PromptRunnable parent, StringBuilder builder){
        this.parent=parent;
        this.builder=builder;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        builder.delete(0, builder.length());
    }
}
