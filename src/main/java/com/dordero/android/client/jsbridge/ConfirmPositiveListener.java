/*
 * Handles the confirm dialog's positive button. It passes the click to VdsAgent and records true
 * in the shared flag array, so the dismissal that follows reports true to the waiting
 * ActivityAction.
 */
package com.dordero.android.client.jsbridge;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmPositiveListener implements DialogInterface.OnClickListener{
    final ConfirmRunnable parent;
    ConfirmPositiveListener(ConfirmRunnable parent){
        this.parent=parent;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        parent.flags[0] = true;
    }
}
