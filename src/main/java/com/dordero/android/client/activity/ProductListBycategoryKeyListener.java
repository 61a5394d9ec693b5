/*
 * A dialog key listener that never consumes a key.
 */
package com.dordero.android.client.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProductListBycategoryKeyListener implements DialogInterface.OnKeyListener {
    final ProductListBycategoryActivity activity;

    ProductListBycategoryKeyListener(ProductListBycategoryActivity productListBycategoryActivity) {
        this.activity = productListBycategoryActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Returning false marks the event as unhandled, so the dialog's default key handling still
        // runs.
        return false;
    }
}
