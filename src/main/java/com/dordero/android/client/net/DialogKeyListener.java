/*
 * Key listener set on the loading dialog; returning false leaves every key, back included, to the
 * dialog's default handling.
 */
package com.dordero.android.client.net;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final NetworkRequestHelper requestHelper;

    DialogKeyListener(NetworkRequestHelper requestHelper) {
        this.requestHelper = requestHelper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
