/*
 * Sits between every request callback and the screen's ResultCallback: it drops responses for a
 * cleared callback or a finishing activity, optionally toasts errors, forwards the result, and
 * then closes the loading dialog.
 */
package com.dordero.android.client.net;

import com.dordero.android.client.R;
import com.dordero.android.client.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request Response Handler
 */
class RequestResponseHandler implements ResultCallback {

    final NetworkRequestHelper requestHelper;

    RequestResponseHandler(NetworkRequestHelper requestHelper) {
        this.requestHelper = requestHelper;
    }

    @Override
    public void onResult(boolean isSuccess, String requestURL, Object responseObject) {
        Logger.debug(NetworkRequestHelper.TAG, " requestURL：" + requestURL + "  responseObject:" + responseObject);

        // 页面已经销毁的时候，不响应回调，停止更新页面
        if (null == requestHelper.callback) {
            Logger.warn(NetworkRequestHelper.TAG, requestURL + "The current page has destroyed,stop callback.");
            return;
        }

        // activity 已经销毁的时候，不响应回调，停止更新页面
        try {
            // An exception from this check, for instance on a null activity, is printed and the
            // response is still delivered.
            if (requestHelper.activity.isFinishing()) {
                Logger.warn(NetworkRequestHelper.TAG, requestURL + "The activity has destroyed,stop callback");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestHelper.showErrorToast) {
            // Failed requests get a generic network-error toast.
            if (!isSuccess) {
                String toastMessage = requestHelper.context.getString(R.string.network_net_error);
                requestHelper.showToast(requestURL, toastMessage, requestHelper.context);
            } else {
                try {
                    JSONObject object = new JSONObject(responseObject.toString());
                    // Only parsing matters, since the switch has just a default case: {"code":200}
                    // passes, while {"code":"ok"}, a missing code or non-JSON text shows the
                    // data-parser toast.
                    switch (Integer.valueOf(object.getString("code"))) {
                        default:
                            break;
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    String message = requestHelper.context.getString(R.string.network_net_error_data_parser);
                    requestHelper.showToast(requestURL, message, requestHelper.context);
                }
            }
        }

        // The caller always gets the result after any toast, even when parsing failed.
        requestHelper.callback.onResult(isSuccess, requestURL, responseObject);

        // Both branches dismiss the dialog; a dialog that is already hidden here is logged as a
        // user cancellation.
        if (requestHelper.showLoading && requestHelper.loadingDialog != null  && !requestHelper.loadingDialog.isShowing()) {
            requestHelper.loadingDialog.dismiss();
            Logger.warn(NetworkRequestHelper.TAG, requestURL + "user canceld request.");
        } else if (requestHelper.showLoading && requestHelper.loadingDialog != null && requestHelper.loadingDialog.isShowing()) {
            requestHelper.loadingDialog.dismiss();
        }
    }

}
