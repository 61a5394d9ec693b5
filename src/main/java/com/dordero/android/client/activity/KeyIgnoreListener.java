/*
 * Dialog key listener that returns false for every key, so no key event is consumed and the dialog
 * handles keys as usual.
 */
package com.dordero.android.client.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyIgnoreListener implements DialogInterface.OnKeyListener {
    final ProductListActivity activity;

    KeyIgnoreListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
