/*
 * Waits on its own thread for the shake timeout, then answers TIMEOUT only if shakeState still
 * holds this task's token.
 */
package com.dordero.android.client.jsbridge;

class ShakeTimeoutTask implements Runnable {
    final DeviceJsInterface owner;
    final long timeoutMillis;
    final long token;

    ShakeTimeoutTask(DeviceJsInterface owner, long timeoutMillis, long token) {
        this.owner = owner;
        this.timeoutMillis = timeoutMillis;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(timeoutMillis);
            // If a shake already cleared the state, or it holds another id, nothing is sent; if
            // interrupted, nothing is sent and the id stays pending.
            if (owner.shakeState.get() == token) {
                owner.shakeState.set(0);
                owner.activity.runOnUiThread(new ShakeTimeoutNotifier(this));
            }
        } catch (InterruptedException ignore) {

        }
    }
}
