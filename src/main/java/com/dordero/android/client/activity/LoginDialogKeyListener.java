/*
 * Key listener for a login dialog that returns false for every key. Each key event therefore
 * passes on to the dialog's default handling.
 */
package com.dordero.android.client.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginDialogKeyListener implements DialogInterface.OnKeyListener {

    LoginDialogKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
};
