/*
 * Opens the story editor page for a reply from StoryDetailActivity when a user is stored, or
 * otherwise opens LoginActivity for a result.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.view.View;

import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The reply button click listener
 *
 */
class StoryReplyClickListener 
implements View.OnClickListener {
    
    /** The activity */
    private final StoryDetailActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param storyDetailActivity The activity
     */
    StoryReplyClickListener( final StoryDetailActivity storyDetailActivity ) {
        
        this.activity = storyDetailActivity;
    }

    
    @Override
    @Instrumented
    public void onClick( final View view ) {
        
        VdsAgent.onClick(this, view);
        if (new UserSession(activity.context).loadUser() != null) {
            
            final Intent intent = new Intent(activity.context,
                    StoryEditorActivity.class);
            // The editor gets STORY_EDITOR_URL with an empty title and both window flags false;
            // StoryEditorActivity reads these extras by name.
            intent.putExtra("webpage_url",ApiConstants.STORY_EDITOR_URL);
            intent.putExtra("title", "");
            intent.putExtra("isBackClose", false);
            intent.putExtra("isOpenNewWindow", false);
            activity.startActivity(intent);
        } else {
            
            final Intent intent = new Intent(activity.context, LoginActivity.class);
            // Uses the request code HWebViewActivity.REQUEST_RELOAD, as the publish listener does.
            activity.startActivityForResult(intent, HWebViewActivity.REQUEST_RELOAD);
        }
    }
}
