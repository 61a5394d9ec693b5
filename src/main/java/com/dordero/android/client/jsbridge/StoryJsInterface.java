/*
 * Lets the story detail page start a reply: replyStory logs its arguments and posts a
 * ReplyStoryRunnable to the activity's UI thread, since JavaScript interface methods are called on
 * a WebView background thread.
 */
package com.dordero.android.client.jsbridge;

import android.webkit.JavascriptInterface;

import com.dordero.android.client.activity.StoryDetailActivity;
import com.dordero.android.client.util.Logger;

public class StoryJsInterface {

    StoryDetailActivity activity;

    public StoryJsInterface(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void replyStory(int storyId, int commentId, int commentToCode, String commentToName) {
        Logger.debug("JsStoryReply", "storyId=" + storyId + ",commentId=" + commentId + "" +
                "commentToCode=" + commentToCode + "commentToName=" + commentToName);
        activity.runOnUiThread(new ReplyStoryRunnable(this, storyId, commentId, commentToCode, commentToName));
    }
}
