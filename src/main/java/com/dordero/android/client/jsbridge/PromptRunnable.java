/*
 * Builds and shows the text-input dialog for WebAppInterface.dialog_prompt. The dialog carries an
 * EditText preset with the default text. The positive and negative listeners fill or clear a
 * StringBuilder that is shared with the dismiss listener, and the dismiss listener turns it into
 * the ActivityAction's result.
 */
package com.dordero.android.client.jsbridge;

import android.app.AlertDialog;
import android.widget.EditText;

import com.dordero.android.client.util.ActivityAction;
import com.growingio.android.sdk.agent.VdsAgent;

class PromptRunnable implements Runnable {
    final WebAppInterface bridge;
    final String title;
    final String message;
    final String defaultText;
    final String[] buttons;
    final ActivityAction dialog;


    PromptRunnable(WebAppInterface bridge, String title, String message, String defaultText, String[] buttons, ActivityAction dialog) {
        this.bridge = bridge;
        this.title = title;
        this.message = message;
        this.defaultText = defaultText;
        this.buttons = buttons;
        this.dialog = dialog;

    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(bridge.activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // The text field is made here so the positive listener can read its content when the
        // button is clicked.
        final EditText textField = new EditText(bridge.activity);
        textField.setText(defaultText);
        builder.setView(textField);
        // Shared answer buffer: it stays empty unless confirm is pressed, so an empty buffer on
        // dismiss means no answer.
        final StringBuilder text = new StringBuilder();

        // Index 0 labels the confirm button and index 1 the cancel button, so the caller must pass
        // at least two titles.
        builder.setPositiveButton(buttons[0], new PromptPositiveListener(this, text, textField));
        builder.setNegativeButton(buttons[1], new PromptNegativeListener(this, text));
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new PromptDismissListener(this, text));
        VdsAgent.showDialog(dialog);
    }
}
