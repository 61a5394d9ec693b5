package com.dordero.android.client.util;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a piece of UI (a dialog) on the screen's main thread and lets the calling thread (a
 * JavaScript bridge call) wait until the UI hands back its result with complete().
 */
public class ActivityAction {

    private final Activity activity;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Object result;

    public ActivityAction(Activity activity) {
        this.activity = activity;
    }

    public void runAndWait(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The main thread can't wait for itself: the result is read once the UI completes.
            runnable.run();
            return;
        }
        activity.runOnUiThread(runnable);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void complete(Object result) {
        this.result = result;
        done.countDown();
    }

    public Object getResult() {
        return result;
    }
}
