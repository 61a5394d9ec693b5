/*
 * Sends every link tapped in a category page to ProductListBycategoryActivity, using the file name
 * of the URL's last path segment as the category id, and never lets the WebView navigate. Load
 * reporting is inherited unchanged from BaseWebViewClient.
 */
package com.dordero.android.client.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;

import com.dordero.android.client.activity.ProductListBycategoryActivity;

public class CategoryWebViewClient extends BaseWebViewClient{
    /**
     * The same activity given to the superclass, used to start the product-list screen.
     */
    Context context;
    public CategoryWebViewClient(Activity activity, Handler handler) {
        super(activity, handler);
        context = activity;
    }

    public CategoryWebViewClient(Activity activity, Handler handler, boolean isShare) {
        super(activity, handler, isShare);
        context = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 取URL最后一段的文件名作为分类id
        String url_lastName = url.substring(url.lastIndexOf("/"));
        // For .../list/15.html the segment is "/15.html", limit is 3 and the id is "15"; with no
        // "." limit is -1 and the id stays "0".
        int limit = url_lastName.indexOf(".");
        String category_id = "0";
        if (limit >= 1) {
            category_id = url_lastName.substring(1, limit);
        }

        Intent intent = new Intent(context, ProductListBycategoryActivity.class);
        intent.putExtra("category_id", category_id);
        context.startActivity(intent);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    
}
