/*
 * Completes the confirm dialog's ActivityAction with the shared flag on dismissal, which follows
 * any button click and also covers back press or an outside touch.
 */
package com.dordero.android.client.jsbridge;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    final ConfirmRunnable parent;
    ConfirmDismissListener(ConfirmRunnable parent){
        this.parent=parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        parent.dialog.complete((Boolean) parent.flags[0]);
    }
}
