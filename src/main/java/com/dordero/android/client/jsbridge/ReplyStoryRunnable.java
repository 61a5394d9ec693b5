/*
 * Runs on the UI thread, passing the story id, comment id and addressee to StoryDetailActivity's
 * setReplyTarget and then calling initParams, in that order.
 */
package com.dordero.android.client.jsbridge;

class ReplyStoryRunnable implements Runnable {
    final StoryJsInterface outer;
    final int storyId;
    final int commentId;
    final int commentToCode;
    final String commentToName;

    ReplyStoryRunnable(StoryJsInterface outer,int storyId, int commentId, int commentToCode, String commentToName) {
        this.outer = outer;
        this.storyId = storyId;
        this.commentId = commentId;
        this.commentToCode = commentToCode;
        this.commentToName = commentToName;
    }

    @Override
    public void run() {
        outer.activity.setReplyTarget(storyId, commentId, commentToCode, commentToName);
        outer.activity.initParams();
    }
}
