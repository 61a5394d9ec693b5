/*
 * Key listener for the loading dialog that returns false, so every key event goes on to the
 * dialog's default handling.
 */
package com.dordero.android.client.photo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final PhotoSelectorActivity activity;

    DialogKeyListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
