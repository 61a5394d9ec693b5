/*
 * Builds and shows the two-button confirm dialog for WebAppInterface.dialog_confirm. The flags
 * array comes from the caller and is shared by both button listeners and the dismiss listener. The
 * buttons write true or false into it, and dismissal passes the value on to the ActivityAction.
 */
package com.dordero.android.client.jsbridge;

import android.app.AlertDialog;

import com.dordero.android.client.util.ActivityAction;
import com.growingio.android.sdk.agent.VdsAgent;

class ConfirmRunnable implements Runnable {
    final WebAppInterface bridge;
    final String title;
    final String message;
    final String[] buttons;
    final boolean[] flags;
    final ActivityAction dialog;
    ConfirmRunnable(WebAppInterface bridge, String title, String message, String[] buttons, boolean[] flags, ActivityAction dialog){
        this.bridge=bridge;
        this.title=title;
        this.message=message;
        this.buttons=buttons;
        this.flags=flags;
        this.dialog=dialog;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(bridge.activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Requires at least two button titles: index 0 labels the positive button and index 1 the
        // negative one.
        builder.setPositiveButton(buttons[0], new ConfirmPositiveListener(this));
        builder.setNegativeButton(buttons[1], new ConfirmNegativeListener(this));

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new ConfirmDismissListener(this));
        VdsAgent.showDialog(dialog);
    }
}
