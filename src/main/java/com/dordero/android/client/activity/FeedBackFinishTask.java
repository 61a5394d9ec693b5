/*
 * Timer task that closes the given FeedBackActivity when its timer fires.
 */
package com.dordero.android.client.activity;

import java.util.TimerTask;

class FeedBackFinishTask extends TimerTask {
    final FeedBackActivity feedBackActivity;

    FeedBackFinishTask(FeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override
    public void run() {
        this.feedBackActivity.finish();
    }
}
