/*
 * Adapts an xUtils GET to ResultCallback: success reports the response text, error the
 * HttpException result or an empty string, and cancellation the text cancelled.
 */
package com.dordero.android.client.net;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

final class GetCallback implements Callback.CommonCallback {

    final ResultCallback callback;

    final String requestUrl;

    GetCallback(ResultCallback callback, String requestUrl) {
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
        // Only HTTP errors carry a response to report; other throwables leave the message empty.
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
     * Left empty because each other callback has already reported the outcome.
     */
    @Override
    public void onFinished() {
    }
}
