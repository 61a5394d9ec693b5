/*
 * Reports an upload's outcome with toasts through WebAppInterface. A transport success is parsed
 * as an ApiResult and shows either the file name or the server message, and a transport failure
 * shows the file name.
 */
package com.dordero.android.client.jsbridge;

import com.dordero.android.client.bean.ApiResult;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.JsonUtils;

/**
 * 上传callback
 */
class UploadCallback implements ResultCallback {
    private final WebAppInterface host;
    private final String filePath;

    UploadCallback(WebAppInterface host, String filePath) {
        this.host = host;
        this.filePath = filePath;
    }

    @Override
    public void onResult(boolean success, String message, Object result) {
        if (success) {
            ApiResult apiResult = JsonUtils.parseApiResult(result.toString());
            if (apiResult.isSuccess()) {
                // The file name is the text after the last slash, so /sdcard/a/b.jpg gives b.jpg,
                // and a path with no slash is shown whole.
                host.showToast("上传成功:" + filePath.substring(filePath.lastIndexOf("/") + 1));
            } else {
                host.showToast(apiResult.getMessage());
            }
        } else {
            host.showToast("上传失败:" + filePath.substring(filePath.lastIndexOf("/") + 1));
        }
    }
}
