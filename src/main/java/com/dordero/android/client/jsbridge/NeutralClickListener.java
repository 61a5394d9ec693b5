/*
 * Marks the alert's only button as pressed by setting the shared flag to true.
 * AlertDismissListener reads this flag when the dialog closes.
 */
package com.dordero.android.client.jsbridge;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NeutralClickListener implements DialogInterface.OnClickListener {
    final AlertRunnable parent;
    final boolean[] flag;
    NeutralClickListener(AlertRunnable parent, boolean[] flag){
        this.parent=parent;
        this.flag=flag;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        flag[0] = true;
    }
}
