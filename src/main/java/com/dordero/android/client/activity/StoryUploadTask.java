package com.dordero.android.client.activity;

import com.dordero.android.client.photo.PickPhotoUtil;

import java.io.File;

/**
 * The upload task
 *
 */
class StoryUploadTask 
implements Runnable {
    
    /** The activity */
    private final StoryDetailActivity activity;
    
    /** The type */
    private final int type;
    
    /** The content */
    private final String content;
    
    /**
     * Creates a new task
     *
     * @param storyDetailActivity The activity
     * @param t The type
     * @param c The content
     */
    StoryUploadTask( final StoryDetailActivity storyDetailActivity,
            final int t, final String c ) {
        
        this.activity = storyDetailActivity;
        this.type = t;
        this.content = c;
    }

    
    @Override
    public void run() {
        
        // 压缩图片后上传
        for (final String path : activity.picPaths) {
            
            // Each picture is compressed to a .jpg file before upload, and the copies are added to
            // imageFiles.
            final String compressPath = PickPhotoUtil.saveCompressedFile(
                    activity, new File(path), ".jpg");
            activity.imageFiles.add(new File(compressPath));
        }
        // A reply floor of 0 is sent as an empty string, and any other floor as its digits, for
        // example 3 as "3".
        activity.replyRequest.replyStory(activity.storyId, activity.replyMid, activity.replyFloor == 0 ? "" : String.valueOf(activity.replyFloor), String.valueOf(type),
                content, activity.imageFiles);
    }
}
