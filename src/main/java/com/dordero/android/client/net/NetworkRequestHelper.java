/*
 * Runs a network request for an activity screen: it hides the soft keyboard, shows a loading
 * dialog, dispatches by request type to HttpRequestSender, and logs the parameters. Every response
 * comes back through one shared RequestResponseHandler, which reads this helper's package-level
 * fields to decide on toasts, forwards to the screen's callback and dismisses the dialog. Setting
 * the callback to null makes that handler drop later responses.
 */
package com.dordero.android.client.net;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import com.dordero.android.client.ui.LoadingDialog;
import com.dordero.android.client.util.Logger;
import com.growingio.android.sdk.agent.VdsAgent;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/**
 * Network Request Helper
 */
public class NetworkRequestHelper {

    static final String TAG = NetworkRequestHelper.class.getSimpleName();

    Context context;

    ResultCallback callback;

    Activity activity;

    LoadingDialog loadingDialog;

    /**
     * Read by RequestResponseHandler, together with the dialog, to decide whether to dismiss it.
     */
    boolean showLoading = false;

    boolean showErrorToast = false;

    private boolean softInputAdjust = true;

    boolean loginMode = false;

    /**
     * One handler per helper, shared by every request it sends.
     */
    private ResultCallback listener = new RequestResponseHandler(this);

    public NetworkRequestHelper(Context context, ResultCallback callback, boolean showLoading) {
        super();
        this.context = context;
        this.callback = callback;
        // The context must be an Activity; any other context throws ClassCastException here.
        this.activity = (Activity) context;
        this.showLoading = showLoading;

        // The dialog is only created when loading is enabled at construction; turning it on later
        // with setShowLoading shows nothing.
        if (this.loadingDialog == null && this.showLoading) {
            initDialog();
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setShowErrorToast(boolean showToast) {
        this.showErrorToast = showToast;
    }

    public void setSoftInputAdjust(boolean adjust) {
        this.softInputAdjust = adjust;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
    }

    /**
     * Needs the dialog, so the helper must have been built with showLoading true.
     */
    public void setDialogCancelable(boolean cancelable) {
        this.loadingDialog.setCancelable(cancelable);
    }

    public void setDialogMessage(String message) {
        this.loadingDialog.setMessage(message);
    }

    private void initDialog() {
        this.loadingDialog = LoadingDialog.create(context);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setOnKeyListener(new DialogKeyListener(this));
    }

    /**
     * @param params
     * @param requestUrl
     * @param requestType
     *            one of the ApiConstants request types (get, cached get, post, delete, put)
     */
    public void request(final RequestParams params, String requestUrl, String requestType) {
        // Any failure here is printed and ignored so the request still goes out.
        if (softInputAdjust) {
            try {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (showLoading && loadingDialog != null) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An unmatched type sends nothing, but the URL and parameters are still logged.
        if (requestType.equals(ApiConstants.REQUEST_GET)) {
            HttpRequestSender.get(requestUrl, params, listener);
        } else if (requestType.equals(ApiConstants.REQUEST_GET_CACHED)) {
            HttpRequestSender.getCached(requestUrl, params, listener);
        } else if (requestType.equals(ApiConstants.REQUEST_POST)) {
            HttpRequestSender.post(requestUrl, params, listener);
        } else if (requestType.equals(ApiConstants.REQUEST_DELETE)) {
            HttpRequestSender.delete(requestUrl, params, listener);
        } else if (requestType.equals(ApiConstants.REQUEST_PUT)) {
            HttpRequestSender.put(requestUrl, params, listener);
        }

        // Logging runs after dispatch; query and body parameters are printed as key:value lines.
        Logger.debug(TAG, requestUrl);
        for (KeyValue keyValue : params.getQueryStringParams()) {
            Logger.debug(TAG, keyValue.key + ":" + keyValue.value);
        }
        for (KeyValue keyValue : params.getBodyParams()) {
            Logger.debug(TAG, keyValue.key + ":" + keyValue.value);
        }
    }

    public void showToast(String url, String message, Context context) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // A non-null Toast always passes this check, so it is shown through VdsAgent.
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        Logger.warn(TAG, url + "  :" + message);
    }

}
