/*
 * Click handler that passes the activity's validateFormScript string to webView.loadUrl, so
 * whatever that field holds at click time is what gets loaded.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点击刷新
 */
class HWebViewRetryClickListener implements View.OnClickListener {
    final HWebViewActivity activity;

    HWebViewRetryClickListener(HWebViewActivity activity) {
        this.activity = activity;
    }
@Instrumented
    @Override
    public void onClick(View v) {VdsAgent.onClick(this,v);
        activity.webView.loadUrl(activity.validateFormScript);
    }
}
