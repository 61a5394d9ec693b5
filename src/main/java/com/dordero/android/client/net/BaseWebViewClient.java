/*
 * Routes WebView navigation for the app's pages and reports page loads to a Handler the host
 * supplies. shouldOverrideUrlLoading sends product links to the native detail screen and hands
 * Alipay H5 payment links to PayRunnable on a worker thread. When sharing is enabled, it opens
 * every other link in a new HWebViewActivity. The page callbacks post MSG_START, MSG_FINISH and
 * MSG_ERROR with the URL as the message object, and PayRunnable posts its follow-up work to the
 * same handler.
 */
package com.dordero.android.client.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.dordero.android.client.R;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.activity.ProductDetailNativeActivity;
import com.dordero.android.client.util.Logger;

public class BaseWebViewClient extends WebViewClient {
    private static final String TAG = BaseWebViewClient.class.getSimpleName();
    /**
     * Package-visible so PayRunnable can post its WebView follow-ups through it; it must not be
     * null, since every page callback sends to it.
     */
    Handler handler;
    public static final int MSG_START = 0;
    public static final int MSG_FINISH = 1;
    public static final int MSG_ERROR = -1;
    private Activity activity;
    private String productId;
    /**
     * Loaded once in the constructor from the share_url_keyword array; a link opened in a new page
     * is flagged for sharing if it contains any of these.
     */
    private String[] shareKeywords;
    private boolean shareEnabled;
    /**
     * Set in onPageStarted and read in onPageFinished to log the elapsed load time.
     */
    long loadStartTime;

    public BaseWebViewClient(Activity activity, Handler handler) {
        this(activity, handler, false);
    }

    public BaseWebViewClient(Activity activity, Handler handler, boolean enableShare) {
        this.activity = activity;
        this.handler = handler;
        this.shareEnabled = enableShare;
        shareKeywords = activity.getResources().getStringArray(R.array.share_url_keyword);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i(TAG, url);
        // Product links: the id is cut out between "info/" and ".html". For
        // .../item/info/123.html, start lands just after "info/" and end on the "." before "html",
        // giving "123".
        if (url.contains("item/info")) {
            /**产品详情页面处理方式*/
            int start = url.indexOf("info") + 5;
            int end = url.indexOf("html") - 1;
            // A URL without "html" makes end negative and substring throw; the exception is only
            // logged, but true is still returned, so the WebView does not load the link.
            try {
                productId = url.substring(start, end);
                Intent intent = new Intent(activity, ProductDetailNativeActivity.class);
                intent.putExtra("productId", productId);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.contains("wappaygw.alipay.com/service/rest")) {
            /**支付宝处理*/
            final PayTask payTask = new PayTask(activity);
            // When PayTask extracts no order info, the payment page is loaded in this view like a
            // normal page.
            final String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);
            if (!TextUtils.isEmpty(orderInfo)) {
                // h5Pay runs on a separate thread; PayRunnable posts its WebView work back through
                // handler.
                Thread payThread = new Thread(new PayRunnable(this, payTask, orderInfo, view));
                payThread.start();
            } else {
                view.loadUrl(url);
            }
            return true;
        } else {
            // Without sharing, false lets the WebView load the link itself; with sharing, each
            // link opens a new HWebViewActivity and this view stays on the current page.
            if (shareEnabled) {
                if (activity instanceof HWebViewActivity) {
                    ((HWebViewActivity) activity).resetRefreshOnRestart();
                }
                Intent intent = new Intent(activity, HWebViewActivity.class);
                intent.putExtra("webpage_url", url);
                intent.putExtra("isBackClose", true);
                // Any matching keyword sets the same extra, so several matches change nothing; no
                // match leaves isShareThisPage unset.
                for (String keyword : shareKeywords) {
                    if (url.contains(keyword)) {
                        intent.putExtra("isShareThisPage", true);
                    }
                }
                activity.startActivity(intent);
                return true;
            }
            return false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d(TAG, "onPageStarted: " + url);
        loadStartTime = System.currentTimeMillis();
        // The URL travels as msg.obj, and the handler tells the events apart by what.
        handler.obtainMessage(MSG_START, url).sendToTarget();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d(TAG, "onPageFinished: " + url);
        Logger.d(TAG, "Page loaded in " + (System.currentTimeMillis() - loadStartTime) + "ms");
        handler.obtainMessage(MSG_FINISH, url).sendToTarget();
        // Turns automatic image loading back on if something switched it off; settings that are
        // already on are left alone.
        if (view != null && !view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // WebViewClient's default implementation forwards main-frame errors to the four-argument
        // overload below, which posts MSG_ERROR; errors for other resources are only logged here.
        super.onReceivedError(view, request, error);
        Logger.e(TAG, "onReceivedError(api23): Method:" + request.getMethod() + " url:" + request.getUrl());
        Logger.e(TAG, "ErrorCode:" + error.getErrorCode() + " Desc:" + error.getDescription());
        switch (error.getErrorCode()) {
            case WebViewClient.ERROR_BAD_URL:
                Logger.e(TAG, "ERROR_BAD_URL");
                break;
            case WebViewClient.ERROR_CONNECT:
                Logger.e(TAG, "ERROR_CONNECT");
                break;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                Logger.e(TAG, "ERROR_FAILED_SSL_HANDSHAKE");
                break;
            case WebViewClient.ERROR_IO:
                Logger.e(TAG, "ERROR_IO");
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                Logger.e(TAG, "ERROR_PROXY_AUTHENTICATION");
                break;
            case WebViewClient.ERROR_TIMEOUT:
                Logger.e(TAG, "ERROR_TIMEOUT");
                break;
            case WebViewClient.ERROR_UNKNOWN:
                Logger.e(TAG, "ERROR_UNKNOWN");
                break;
            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                Logger.e(TAG, "ERROR_TOO_MANY_REQUESTS");
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                Logger.e(TAG, "ERROR_HOST_LOOKUP");
                break;
            case WebViewClient.ERROR_AUTHENTICATION:
                Logger.e(TAG, "ERROR_AUTHENTICATION");
                break;
            case WebViewClient.ERROR_FILE:
                Logger.e(TAG, "ERROR_FILE");
                break;
            case WebViewClient.ERROR_REDIRECT_LOOP:
                Logger.e(TAG, "ERROR_REDIRECT_LOOP");
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                Logger.e(TAG, "ERROR_FILE_NOT_FOUND");
                break;

        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.e(TAG, "onReceivedError:" + errorCode + " dsc:" + description);
        handler.obtainMessage(MSG_ERROR, failingUrl).sendToTarget();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
