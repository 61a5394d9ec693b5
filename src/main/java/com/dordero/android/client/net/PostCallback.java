/*
 * Adapts an xUtils POST to ResultCallback, reporting success with the response text and failure
 * with an error text, each tagged with the request URL.
 */
package com.dordero.android.client.net;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

final class PostCallback implements Callback.CommonCallback {

    final ResultCallback callback;

    final String requestUrl;

    PostCallback(ResultCallback callback, String requestUrl) {
        this.callback = callback;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onSuccess(Object result) {
        notifySuccess((String) result);
    }

    public void notifySuccess(String responseText) {
        callback.onResult(true, this.requestUrl, responseText);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        String message = "";
        // HTTP failures report the text carried by the HttpException; any other throwable reports
        // an empty string.
        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            message = httpEx.getResult();
        }
        callback.onResult(false, this.requestUrl, message);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        callback.onResult(false, this.requestUrl, "cancelled");
    }

    /**
     * Empty, as success, error and cancellation have each reported already.
     */
    @Override
    public void onFinished() {
    }
}
