/*
 * Timer task that, on each run, sends an empty message with code 1 to the owner's handler, so the
 * countdown updates run in that handler instead of on the timer's own thread.
 */
package com.dordero.android.client.ui;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final TimeButton owner;

    CountdownTask(TimeButton owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(1);

    }
}
