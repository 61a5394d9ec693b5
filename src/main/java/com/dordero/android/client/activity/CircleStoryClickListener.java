package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The circle's pencil: a logged-in user gets the story editor, a guest the login screen (its
 * result comes back with request code 1100, which reloads the page).
 */
class CircleStoryClickListener implements View.OnClickListener {
    final CircleActivity activity;

    CircleStoryClickListener(CircleActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (new UserSession(activity.context).loadUser() != null) {
            Intent intent = new Intent(activity.context, StoryEditorActivity.class);
            intent.putExtra("webpage_url", ApiConstants.STORY_EDITOR_URL);
            intent.putExtra("title", "");
            intent.putExtra("isBackClose", false);
            intent.putExtra("isOpenNewWindow", false);
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(new Intent(activity.context, LoginActivity.class), HWebViewActivity.REQUEST_RELOAD);
        }
    }
}
