/*
 * Click handler that closes the guide tour by calling the activity's exitWithFade; the VdsAgent
 * call first reports the click to the GrowingIO SDK.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 完成
 */
class GuideTourFinishListener implements View.OnClickListener {
    final GuideTourActivity activity;

    GuideTourFinishListener(GuideTourActivity activity) {
        this.activity = activity;
    }
@Instrumented
    @Override
    public void onClick(View v) {VdsAgent.onClick(this,v);
        activity.exitWithFade();
    }
}
