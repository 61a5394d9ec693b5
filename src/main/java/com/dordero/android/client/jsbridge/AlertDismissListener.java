/*
 * Reports how an alert dialog ended: on dismissal it completes the shared ActivityAction with the
 * flag that NeutralClickListener sets when the button is pressed.
 */
package com.dordero.android.client.jsbridge;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnDismissListener {
    final AlertRunnable parent;
    final boolean[] flag;
    AlertDismissListener(AlertRunnable parent, boolean[] flag){
        this.parent=parent;
        this.flag=flag;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        parent.dialog.complete(flag[0]);
    }
}
