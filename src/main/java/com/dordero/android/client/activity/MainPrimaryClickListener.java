/*
 * Click handler on the main screen that reports the click to VdsAgent and then starts the app
 * update download.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MainPrimaryClickListener implements View.OnClickListener {

    MainPrimaryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.downloadUpdate();
    }
}
