/*
 * When a user is stored, publishes from StoryEditorActivity by running the activity's
 * clickMessScript in the page. Without a stored user, it opens LoginActivity for a result with
 * HWebViewActivity.REQUEST_RELOAD.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The publish button click listener
 *
 */
class StoryPublishClickListener 
implements View.OnClickListener {
    
    /** The activity */
    private final StoryEditorActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param storyEditorActivity The activity
     */
    StoryPublishClickListener( final StoryEditorActivity storyEditorActivity ) {
        
        this.activity = storyEditorActivity;
    }

    
    @Override
    @Instrumented
    public void onClick( final View v ) {
        
        VdsAgent.onClick(this, v);
        // A null result from loadUser means no one is logged in, and publishing is not attempted.
        if (new UserSession(activity.activityContext).loadUser() != null) {
            
            activity.loadUrl(activity.clickMessScript);
        } else {
            
            final Intent intent = new Intent(activity.activityContext, LoginActivity.class);
            activity.startActivityForResult(intent, HWebViewActivity.REQUEST_RELOAD);
        }
    }
}
