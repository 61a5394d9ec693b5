/*
 * Builds and shows the alert dialog for WebAppInterface.dialog_alert on the bridge's activity. A
 * one-element flag array is shared by the button listener and the dismiss listener, so the dismiss
 * listener can tell whether the button was pressed. Android dismisses an AlertDialog after a
 * button click, so the dismiss listener runs in both cases and is the single point that completes
 * the ActivityAction.
 */
package com.dordero.android.client.jsbridge;

import android.app.AlertDialog;

import com.dordero.android.client.util.ActivityAction;
import com.growingio.android.sdk.agent.VdsAgent;

class AlertRunnable implements Runnable {
    final WebAppInterface bridge;
    final String title;
    final String message;
    final String buttonText;
    final ActivityAction dialog;
    AlertRunnable(WebAppInterface bridge, String title, String message, String buttonText, ActivityAction dialog){
        this.bridge=bridge;
        this.title=title;
        this.message=message;
        this.buttonText=buttonText;
        this.dialog=dialog;
    }

    @Override
    public void run() {
        // Starts false, so closing the dialog by back press or an outside touch reports false.
        final boolean[] flag = new boolean[1];
        flag[0] = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(bridge.activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton(buttonText, new NeutralClickListener(this, flag));

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new AlertDismissListener(this, flag));
        VdsAgent.showDialog(dialog);
    }
}
