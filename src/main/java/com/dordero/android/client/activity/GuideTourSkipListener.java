/*
 * Click handler that leaves the guide tour through exitWithFade, the same exit used by the done
 * handler and by selecting page index 4.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 跳过点击
 */
class GuideTourSkipListener implements View.OnClickListener {
    final GuideTourActivity activity;

    GuideTourSkipListener(GuideTourActivity activity) {
        this.activity = activity;
    }
@Instrumented
    @Override
    public void onClick(View v) {VdsAgent.onClick(this,v);
        activity.exitWithFade();
    }
}
