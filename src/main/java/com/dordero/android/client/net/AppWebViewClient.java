/*
 * Routes link taps in an app WebView to native screens. Circle index, topic and joined-list links
 * open CircleActivity directly. Other links are offered to the base client first, and only if it
 * declines are they routed here: story posts go to StoryDetailActivity, other story pages load in
 * place, and anything else opens HWebViewActivity. The return value follows WebView's rule, where
 * true keeps the WebView from loading the link and false lets it load in place.
 */
package com.dordero.android.client.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.dordero.android.client.R;
import com.dordero.android.client.activity.CircleActivity;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.activity.StoryDetailActivity;

public class AppWebViewClient extends BaseWebViewClient {

    /**
     * The activity passed in, used to build and start every intent.
     */
    private Context context;

    public AppWebViewClient(Activity activity, Handler handler) {
        super(activity, handler);
        this.context = activity;
    }

    public AppWebViewClient(Activity activity, Handler handler, boolean modifyTitle) {
        super(activity, handler, modifyTitle);
        this.context = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {

        // Stays true unless a community story page that is not a quan_tiezi post is hit, which is
        // then left to load in this WebView.
        boolean flag = true;
        if (url.toLowerCase().contains("circleindex.html")) {
            Intent intent = new Intent(context, CircleActivity.class);
            intent.putExtra("title", context.getString(R.string.text_circle_title));
            intent.putExtra("isBackClose", true);
            intent.putExtra("isShowPencil", true);
            intent.putExtra("webpage_url", url);
            context.startActivity(intent);
        } else if (url.toLowerCase().contains("uctopic.html") || url.toLowerCase().contains("myjoin.html")) {
            Intent intent = new Intent(context, CircleActivity.class);
            intent.putExtra("isBackClose", true);
            intent.putExtra("webpage_url", url);
            context.startActivity(intent);
        } else if (!super.shouldOverrideUrlLoading(webview, url)) {
            // 检测到故事详情页面，使用原生提供功能
            if (url.toLowerCase().contains("community/story")) {
                // A quan_tiezi post tapped while a quan_tiezi page is last in history loads in
                // place; otherwise it opens StoryDetailActivity.
                if (url.toLowerCase().contains("story/quan_tiezi")) {
                    WebBackForwardList webBackForwardList = webview.copyBackForwardList();
                    // Index of the current entry; with 3 entries endIdx is 2. An empty history skips
                    // the check.
                    int endIdx = webBackForwardList.getSize() - 1;
                    if (endIdx >= 0) {
                        String lastUrl = webBackForwardList.getItemAtIndex(endIdx).getUrl();
                        // Returning false here bypasses flag and lets the WebView load the post
                        // itself.
                        if (lastUrl.contains("story/quan_tiezi")) {
                            return false;
                        }
                    }
                    Intent intent = new Intent(webview.getContext(), StoryDetailActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("webpage_url", url);
                    intent.putExtra("isShowPencil", true);
                    intent.putExtra("isBackClose", true);
                    context.startActivity(intent);
                } else {
                    flag = false;
                }
            } else {
                // Any other link the base client did not take opens in HWebViewActivity, and flag
                // stays true so this WebView does not navigate.
                Intent intent = new Intent(context, HWebViewActivity.class);
                intent.putExtra("webpage_url", url);
                context.startActivity(intent);
            }

        }

        return flag;
    }
}
