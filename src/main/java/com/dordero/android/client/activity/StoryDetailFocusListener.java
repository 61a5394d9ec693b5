/*
 * Switches StoryDetailActivity into the reply-editing layout when the reply field gains focus;
 * losing focus changes nothing here.
 */
package com.dordero.android.client.activity;

import android.view.View;

import com.dordero.android.client.R;

/**
 * The reply edit focus listener
 *
 */
class StoryDetailFocusListener 
implements View.OnFocusChangeListener {
    
    /** The activity */
    private final StoryDetailActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param storyDetailActivity The activity
     */
    StoryDetailFocusListener( final StoryDetailActivity storyDetailActivity ) {
        
        this.activity = storyDetailActivity;
    }

    
    @Override
    public void onFocusChange( final View v, final boolean hasFocus ) {
        
        if (hasFocus) {
            
            activity.controlContainer.setVisibility(View.VISIBLE);
            
            // The story is hidden and the mask shown while the reply is being edited.
            activity.storyScrollView.setVisibility(View.GONE);
            activity.maskView.setVisibility(View.VISIBLE);
            
            // 切换图片
            activity.editButton.setImageResource(R.drawable.ic_reply_camera);
            
            // Setting the minimum and maximum to the same expandedLines fixes the field's height
            // at exactly that many lines.
            activity.replyEdit.setMinLines(activity.expandedLines);
            activity.replyEdit.setMaxLines(activity.expandedLines);
            
            activity.replyEdit.setHint(activity.replyHint);
        }
    }
}
