/*
 * Drives the community WebView hosted by CircleActivity. Index, topic and joined-list pages load
 * in place, and onPageStarted tells the activity to reset its parameters or views for them.
 * Story-list links open the story editor, post links open the story detail screen, and everything
 * else opens a new HWebViewActivity. Every link is consumed, so the WebView navigates only through
 * the explicit loadUrl calls.
 */
package com.dordero.android.client.net;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;

import com.dordero.android.client.activity.CircleActivity;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.activity.StoryDetailActivity;
import com.dordero.android.client.activity.StoryEditorActivity;
import com.dordero.android.client.util.Logger;

public class CircleWebViewClient extends BaseWebViewClient {
    private static final String TAG = CircleWebViewClient.class.getSimpleName();

    public CircleWebViewClient(Activity context, Handler handler) {
        super(context, handler, false);
        // Because of the cast, the host must be a CircleActivity; any other activity fails here
        // with ClassCastException.
        circleActivity = (CircleActivity) context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d(TAG, url);
        // Matching is case-insensitive and the first matching branch wins, so a URL containing
        // both circleindex.html and quan_tiezi loads in place.
        if (url.toLowerCase().contains("circleindex.html")) {
            view.loadUrl(url);
        } else if (url.toLowerCase().contains("uctopic.html") ||
                url.toLowerCase().contains("myjoin.html")) {
            view.loadUrl(url);
        } else if (url.toLowerCase().contains("storylist.html")) {
            //发表文章
            Intent intent = new Intent(view.getContext(), StoryEditorActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("webpage_url", url);
            intent.putExtra("isShowPencil", true);
            view.getContext().startActivity(intent);
        } else if (url.toLowerCase().contains("quan_tiezi")) {
            // 帖子评论列表
            Intent intent = new Intent(view.getContext(), StoryDetailActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("webpage_url", url);
            intent.putExtra("isShowPencil", true);
            view.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(view.getContext(), HWebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("isBackClose", true);
            intent.putExtra("webpage_url", url);
            view.getContext().startActivity(intent);
        }
        return true;
    }

    private CircleActivity circleActivity;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.i(TAG, "pageStarted:" + url);
        // Runs after the superclass has posted MSG_START; the same substrings as in
        // shouldOverrideUrlLoading decide which CircleActivity method is called.
        if (url.toLowerCase().contains("circleindex.html")) {
            circleActivity.initParams();
        } else if (url.toLowerCase().contains("uctopic.html") ||
                url.toLowerCase().contains("myjoin.html")) {
            circleActivity.initViews();
        }
    }
}
