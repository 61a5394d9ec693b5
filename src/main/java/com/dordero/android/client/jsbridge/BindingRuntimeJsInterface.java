/*
 * Gives the page its runtime handshake and navigation controls. initialize returns a JSON string
 * describing the platform and the stored login. reload, goClose and goBack forward to the hosting
 * HWebViewActivity; in any other activity those three calls do nothing.
 */
package com.dordero.android.client.jsbridge;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.UserSession;
import com.dordero.android.client.widgets.HWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingRuntimeJsInterface extends BaseJsInterface {
    private final static String TAG = BindingRuntimeJsInterface.class.getSimpleName();

    public BindingRuntimeJsInterface(Activity activity, HWebView webView) {
        super(activity, webView);
    }

    @JavascriptInterface
    public String initialize(String url, String[] jsApiList) {
        Logger.info("JsBingdingRuntime", "id:" + url);
        JSONObject installInfo = new JSONObject();
        try {
            installInfo.put("support", true);
            installInfo.put("osName", "android");
            installInfo.put("osVersion", Build.VERSION.RELEASE);

            UserModel user = new UserSession(context).loadUser();
            Logger.info(TAG, "user=" + (user == null ? "null" : user.toString()));

            // loginData holds the user as a JSON string nested inside the outer JSON, or an empty
            // string when no user is stored, so the page must parse it a second time.
            installInfo.put("loginData", user == null ? "" : JsonUtils.toJson(user));
        } catch (JSONException e) {
            // If a put fails, the fields added before the failure are still returned.
            e.printStackTrace();
        }
        return installInfo.toString();
    }

    @JavascriptInterface
    public void reload() {
        if (activity instanceof HWebViewActivity) {
            ((HWebViewActivity) activity).reloadPage();
        }
    }

    @JavascriptInterface
    public void goClose(){
        if (activity instanceof HWebViewActivity) {
            ((HWebViewActivity) activity).goBackOrClose(false);
        }
    }

    @JavascriptInterface
    public void goBack() {
        if (activity instanceof HWebViewActivity) {
            ((HWebViewActivity) activity).goBackOrClose(true);
        }
    }

}
