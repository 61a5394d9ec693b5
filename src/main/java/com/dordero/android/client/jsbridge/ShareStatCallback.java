/*
 * Logs the outcome of the share statistics request: the result text on success, the message on
 * failure.
 */
package com.dordero.android.client.jsbridge;

import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.Logger;

/**
 * 分享统计
 */
class ShareStatCallback implements ResultCallback {
    private final WebAppInterface host;

    ShareStatCallback(WebAppInterface host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean success, String message, Object result) {
        if (success) {
            // result.toString() is called on success, so a successful callback must carry a
            // non-null result.
            Logger.debug(WebAppInterface.TAG, "分享统计成功! " + result.toString());
        } else {
            Logger.error(WebAppInterface.TAG, "分享失败:" + message);
        }
    }
}
