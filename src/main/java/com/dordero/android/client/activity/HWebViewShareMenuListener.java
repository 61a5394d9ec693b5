/*
 * Menu variant of the share action, with the same behaviour as the share click handler: it opens
 * the share dialog for the current page, using its header title and the app name as text.
 */
package com.dordero.android.client.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.util.ShareDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 分享点击
 */
class HWebViewShareMenuListener implements View.OnClickListener {
    final HWebViewActivity activity;

    HWebViewShareMenuListener(HWebViewActivity activity) {
        this.activity = activity;
    }
@Instrumented
    @Override
    public void onClick(View v) {VdsAgent.onClick(this,v);
        String currentUrl = activity.getCurrentUrl().contains("mobile/toActivityDetail")
                ? activity.getCurrentUrl()+"?source=app" : activity.getCurrentUrl();
        // The share icon is decoded from resources on every click, and getCurrentUrl is read again
        // for each use.
        ShareDialog.show(activity, activity.getHeaderBar().getTitle(), activity.getResources().getString(R.string.app_name),
                currentUrl, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_app_share),
                activity.shareListener);
    }
}
