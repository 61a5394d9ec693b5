/*
 * Adapts an xUtils DELETE response to ResultCallback, tagging each outcome with the request URL;
 * success passes the response text, failure an error text.
 */
package com.dordero.android.client.net;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

final class DeleteCallback implements Callback.CommonCallback {

    final ResultCallback callback;

    final String requestUrl;

    DeleteCallback(ResultCallback callback, String requestUrl) {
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
        // Non-HTTP failures report an empty message; HTTP errors report the response text carried
        // by the HttpException.
        String message = "";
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
     * Nothing to do here, since success, error and cancellation each already reported.
     */
    @Override
    public void onFinished() {
    }
}
