/*
 * Exposes login, registration, logout and current-user lookups to the page's JavaScript. Each
 * start call records the page's callback id in callbackIds under a request code and launches the
 * matching activity for a result. onActivityResult later looks that id up and answers the page
 * through buildCallJs and webView.loadUrl. The host activity must forward its results to
 * onActivityResult, or the page never hears back.
 */
package com.dordero.android.client.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.activity.RegistActivity;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.UserSession;
import com.dordero.android.client.widgets.HWebView;

import java.util.HashMap;

public class AuthJsInterface extends BaseJsInterface {
    private final static String TAG = AuthJsInterface.class.getSimpleName();

    // Binding Auth
    public static final int REQUEST_LOGIN = 1000; // 登录
    public static final int REQUEST_REGISTER = 1001; // 注册
    private static final int LOGOUT_REQUEST_CODE = 102; // 退出登录

    public AuthJsInterface(Activity activity, HWebView webView) {
        super(activity, webView);
    }

    @JavascriptInterface
    public void auth(long id) {
        Logger.debug(TAG, "auth id:" + id);
        // A later auth call overwrites this entry, so only the most recent caller receives the
        // login result.
        this.callbackIds.put(REQUEST_LOGIN, id);
        Intent i = new Intent();
        i.setClass(context, LoginActivity.class);
        activity.startActivityForResult(i, REQUEST_LOGIN);
    }

    @JavascriptInterface
    public void register(long id) {
        this.callbackIds.put(REQUEST_REGISTER, id);
        Intent i = new Intent();
        i.setClass(context, RegistActivity.class);
        activity.startActivityForResult(i, REQUEST_REGISTER);
    }

    @JavascriptInterface
    public void logout(long id) {
        this.callbackIds.put(LOGOUT_REQUEST_CODE, id);
        httpToLogout();
    }

    @JavascriptInterface
    public void my() {
    }

    @JavascriptInterface
    public String userInfo() {
        // Returns the stored user serialized by JsonUtils, or the literal {} when no user is
        // saved, so the page gets an empty object instead of null.
        return new UserSession(context).loadUser() != null ?
                JsonUtils.toJson(new UserSession(context).loadUser()) : "{}";
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, ":onActivityResult，requestCode：" + requestCode + ",resultCode:" + resultCode);
        HashMap<String, Object> map = new HashMap<>();
        boolean handled = false;
        // Only the login and register codes are handled; any other code returns false, telling the
        // caller the result was not consumed here.
        switch (requestCode) {
            case REQUEST_LOGIN:
                handled = true;
                if (resultCode == Activity.RESULT_OK) {
                    final String result = data.getStringExtra(EXTRA_RESULT);

                    if (result != null) {
                        Logger.debug(TAG, "result:" + result);
                        // On success the result extra is passed through as the params string, so
                        // the page receives it unchanged apart from quote escaping.
                        webView.loadUrl(buildCallJs(callbackIds.get(REQUEST_LOGIN), "SUCCESS", result));
                    } else {
                        webView.loadUrl(buildCallJs(callbackIds.get(REQUEST_LOGIN), "ERROR", map));
                    }
                } else {
                    // Any result code other than RESULT_OK, including custom codes, is reported as
                    // CANCELLED.
                    webView.loadUrl(buildCallJs(callbackIds.get(REQUEST_LOGIN), "CANCELLED", map));
                }
                break;

            case REQUEST_REGISTER:
                handled = true;
                if (resultCode == Activity.RESULT_OK) {
                    final String result = data.getStringExtra(EXTRA_RESULT);

                    if (result != null) {
                        Logger.info(TAG, result);
                        map.put("status", result);
                        // Unlike login, the result string becomes the reported status itself and
                        // is also sent as the status entry of the params map.
                        webView.loadUrl(buildCallJs(callbackIds.get(REQUEST_REGISTER), result, map));
                    } else {
                        webView.loadUrl(buildCallJs(callbackIds.get(REQUEST_REGISTER), "ERROR", map));
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Only RESULT_CANCELED is reported here; other non-OK codes send no callback
                    // for registration.
                    webView.loadUrl(buildCallJs(callbackIds.get(REQUEST_REGISTER), "CANCELLED", map));
                }
                // The page reloads after every registration result, whether or not a callback was
                // sent.
                webView.reload();
                break;
        }

        return handled;
    }


    public void httpToLogout() {
        // Builds the request with a LogoutCallback bound to this interface and hands it to the UI
        // thread through RequestRunnable.
        ApiService apiService = new ApiService(context, new LogoutCallback(this), false);
        activity.runOnUiThread(new RequestRunnable(this, apiService));
    }

}
