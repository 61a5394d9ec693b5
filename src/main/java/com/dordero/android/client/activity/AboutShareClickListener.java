/*
 * Opens the app's share dialog when the view on the about screen is clicked. It fills the title,
 * text, target link and thumbnail from string and drawable resources, and it hands over the
 * activity's share listener for the outcome.
 */
package com.dordero.android.client.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.util.ShareDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AboutShareClickListener implements View.OnClickListener {

    AboutShareClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    final AboutActivity activity;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The target link is the release API base URL with the share path string appended to it.
        ShareDialog.show(activity.activity, activity.getString(R.string.text_share_title), activity.getString(R.string.text_share_content), activity.getString(R.string.api_url_release)
                + activity.getString(R.string.text_share_targeturl), BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_app_share), activity.shareListener);
    }
}
