/*
 * Opens the share dialog for the page currently shown, using the header title, the app name, a
 * bundled share icon and the activity's shareListener for the result.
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
class HWebViewShareClickListener implements View.OnClickListener {
    final HWebViewActivity activity;

    HWebViewShareClickListener(HWebViewActivity activity) {
        this.activity = activity;
    }
@Instrumented
    @Override
    public void onClick(View v) {VdsAgent.onClick(this,v);
        // Activity detail pages get "?source=app" appended. For example,
        // ".../mobile/toActivityDetail" becomes ".../mobile/toActivityDetail?source=app", while
        // other URLs pass through unchanged.
        String currentUrl = activity.getCurrentUrl().contains("mobile/toActivityDetail")
                ? activity.getCurrentUrl()+"?source=app" : activity.getCurrentUrl();
        ShareDialog.show(activity, activity.getHeaderBar().getTitle(), activity.getResources().getString(R.string.app_name),
                currentUrl, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_app_share),
                activity.shareListener);
    }
}
