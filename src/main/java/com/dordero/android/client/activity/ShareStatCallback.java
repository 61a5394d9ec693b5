/*
 * Logs the result of the share-statistics request for the product detail page: the response text
 * at info level on success, or the second callback argument at warn level on failure.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.Logger;

class ShareStatCallback implements ResultCallback {
    final ProductDetailNativeActivity activity;

    ShareStatCallback(ProductDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String message, Object response) {
        if (success) {
            Logger.info("ProductDetailNativeActivity", "分享统计成功! " + response.toString());
            return;
        }
        Logger.warn("ProductDetailNativeActivity", "分享失败:" + message);
    }
}
