/*
 * Reports the feedback reply. Every parsed reply has its server message toasted, and a failure
 * goes to handleErrorMessage. A success schedules the activity's timerTask once on a Timer.
 */
package com.dordero.android.client.activity;

import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.bean.ApiNewResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Feedback reply: the server's message is shown; on success the screen closes two seconds later
 * through the activity's timerTask, so the message can still be read.
 */
class FeedBackResponseCallback implements ResultCallback {
    final FeedBackActivity activity;

    FeedBackResponseCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String url, Object result) {
        if (!success) {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.getResources().getString(R.string.text_net_connect_error), Toast.LENGTH_SHORT));
            return;
        }
        try {
            ApiNewResult feedbackResult = JsonUtils.fromJson((String) result, ApiNewResult.class);
            VdsAgent.showToast(Toast.makeText(activity.context, feedbackResult.getMessage(), Toast.LENGTH_SHORT));
            // Only success starts the timer; a failure leaves the form open for another try.
            if (feedbackResult.isSuccess()) {
                // A new Timer is made for each success, and its own background thread runs the
                // task rather than the UI thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            activity.timerTask.run();
                        } finally {
                            timer.cancel();
                        }
                    }
                }, 2000);
            } else {
                activity.handleErrorMessage(feedbackResult.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
