/*
 * Handles the confirm dialog's negative button. It passes the click to VdsAgent and records false
 * in the flag array shared through ConfirmRunnable, which ConfirmDismissListener reads when the
 * dialog closes.
 */
package com.dordero.android.client.jsbridge;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final ConfirmRunnable parent;
    ConfirmNegativeListener(ConfirmRunnable parent){
        this.parent=parent;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        parent.flags[0] = false;
    }
}
