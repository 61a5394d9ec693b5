/*
 * Adapts an xUtils cached GET to ResultCallback, collecting cached and network text and reporting
 * a single result only when the request finishes. Stored response text of either kind wins over an
 * error.
 */
package com.dordero.android.client.net;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

final class CacheGetCallback implements Callback.CacheCallback {
    final ResultCallback callback;

    final String requestUrl;

    /**
     * Holds cache text from onCache, replaced by network text from onSuccess; non-null at
     * onFinished means success.
     */
    private String cachedResult;

    private String errorMessage;

    CacheGetCallback(ResultCallback callback, String requestUrl) {
        this.callback = callback;
        this.requestUrl = requestUrl;

        this.cachedResult = null;
        this.errorMessage = null;
    }

    @Override
    public boolean onCache(Object result) {
        return storeCache((String) result);
    }

    @Override
    public void onSuccess(Object result) {
        storeResult((String) result);
    }

    public boolean storeCache(String responseText) {
        this.cachedResult = responseText;
        // true: 信任缓存数据, 不在请求网络; false: 继续请求网络
        return false;
    }

    public void storeResult(String responseText) {
        this.cachedResult = responseText;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Empty unless the failure is an HttpException, whose response text then becomes the
        // message.
        this.errorMessage = "";
        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            this.errorMessage = httpEx.getResult();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // For example, a cache hit followed by a network error still reports success with the
        // cached text.
        if (this.cachedResult != null) {
            callback.onResult(true, this.requestUrl, this.cachedResult);
        } else {
            callback.onResult(false, this.requestUrl, this.errorMessage);
        }
    }
}
