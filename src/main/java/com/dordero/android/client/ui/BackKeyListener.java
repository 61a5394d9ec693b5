/*
 * Lets a MessageDialog treat the back key as a cancel. On key-down it cancels the dialog, then
 * calls the dialog's cancelListener with a null view.
 */
package com.dordero.android.client.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final MessageDialog dialogBuilder;

    BackKeyListener(final MessageDialog dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.cancel();
            // MessageDialog installs this listener only when cancelListener is non-null, so this
            // call has a target.
            dialogBuilder.cancelListener.onClick(null);
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }
}
