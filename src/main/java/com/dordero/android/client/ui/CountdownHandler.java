/*
 * Advances a TimeButton countdown once per message: it shows the owner's suffix with the remaining
 * whole seconds and subtracts one second, and once the time drops below zero it re-enables the
 * button, restores its idle text and stops the timer.
 */
package com.dordero.android.client.ui;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final TimeButton owner;

    CountdownHandler(TimeButton owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.setText(owner.suffix + "(" + owner.remainingTime / 1000 + ")");

        owner.remainingTime = owner.remainingTime - 1000;
        // With remainingTime 1000, one tick shows (1) and leaves 0, the next shows (0) and leaves
        // -1000, so the reset happens on that second tick.
        if (owner.remainingTime < 0) {

            owner.setEnabled(true);
            owner.setText(owner.idleText);
            owner.stopTimer();
        }
    }
}
