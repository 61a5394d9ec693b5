// Stand-in for Alipay's dialog key listener (not served), used by the first-commit DialogHelper:
// leaves key handling to the dialog.
package com.alipay.sdk.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
