/*
 * Removes an attached picture from a StoryDetailActivity reply. The clicked view's tag holds the
 * picture's container layout, and that layout's own tag holds the file path.
 */
package com.dordero.android.client.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class StoryImageRemoveListener 
implements View.OnClickListener{
    
    /** The activity */
    private final StoryDetailActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param storyDetailActivity The activity
     */
    StoryImageRemoveListener( final StoryDetailActivity storyDetailActivity ) {
        
        this.activity = storyDetailActivity;
    }

    
    @Override
    @Instrumented
    public void onClick( final View view ) {
        
        VdsAgent.onClick(this, view);
        // Both casts depend on the tags being set in this shape; any other tag throws
        // ClassCastException.
        final RelativeLayout imgRelativeLayout = (RelativeLayout)view.getTag();
        final String imgPath = (String)imgRelativeLayout.getTag();
        
        // Removes only the first matching path; the view removal below takes away the thumbnail.
        activity.picPaths.remove(imgPath);
        activity.imgContainer.removeView(imgRelativeLayout);//移除界面
    }

}
