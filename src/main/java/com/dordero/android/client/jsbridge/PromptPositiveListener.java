/*
 * Handles the prompt's confirm button by copying the field's text into the shared buffer at click
 * time. PromptDismissListener runs after the click and returns this text, or null if the field was
 * empty.
 */
package com.dordero.android.client.jsbridge;

import android.content.DialogInterface;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromptPositiveListener implements DialogInterface.OnClickListener {
    final PromptRunnable parent;
    final StringBuilder builder;
    final EditText textField;
    PromptPositiveListener(PromptRunnable parent, StringBuilder builder, EditText textField){
        this.parent=parent;
        this.builder=builder;
        this.textField=textField;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        builder.append(textField.getText());
    }
}
