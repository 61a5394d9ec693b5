/*
 * WebView that is set up in its constructor with JavaScript, DOM storage, caching and an extended
 * user agent. Callers then use addJsBindings to expose five Java bridge objects to page scripts,
 * and syncCookies to mirror the stored user session into the WebView cookie store. Both methods
 * act on this view's shared WebView state, so bindings and cookies set here apply to every page it
 * loads afterwards.
 */
package com.dordero.android.client.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dordero.android.client.R;
import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.jsbridge.AuthJsInterface;
import com.dordero.android.client.jsbridge.BaseJsInterface;
import com.dordero.android.client.jsbridge.BindingRuntimeJsInterface;
import com.dordero.android.client.jsbridge.DeviceJsInterface;
import com.dordero.android.client.jsbridge.PayJsInterface;
import com.dordero.android.client.jsbridge.WebAppInterface;
import com.dordero.android.client.util.DateUtils;
import com.dordero.android.client.util.DeviceUtils;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.UserSession;

import java.util.Date;
import java.util.List;

public class HWebView extends WebView {

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    public HWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Setup is skipped in the layout editor preview, so the preview does not read app-wide
        // flags, resources or device info.
        if (!isInEditMode()) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
            WebSettings settings = this.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(false);
            settings.setSaveFormData(true);
            settings.setAppCacheEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // The application-wide flag is read only here, so changing it later does not affect
            // views that already exist.
            settings.setCacheMode(HaierStoreApplication.disableWebCache ? WebSettings.LOAD_NO_CACHE
                    : WebSettings.LOAD_DEFAULT);
            settings.setLoadsImagesAutomatically(true);
            // On API 19 and above extra settings apply; with setBlockNetworkImage(true), network
            // images stay unloaded until it is set back to false on these settings.
            if (Build.VERSION.SDK_INT >= 19) {
                settings.setAllowFileAccess(true);
                settings.setGeolocationEnabled(true);
                settings.setDatabaseEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setAppCacheEnabled(true);
                settings.setTextSize(WebSettings.TextSize.NORMAL);
                settings.setBlockNetworkImage(true);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                // Remote debugging of page contents is turned on only when the app's
                // ApplicationInfo carries the debuggable flag.
                setWebContentsDebuggingEnabled(
                        (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }

            // The agent becomes the stock string, then the web_agent resource, then
            // DeviceUtils.getAgentInfo, then the literal " deviceType", so pages see all of these
            // markers after the default agent.
            String ua = settings.getUserAgentString();
            settings.setUserAgentString(ua + context.getResources().getString(R.string.web_agent) +
                    DeviceUtils.getAgentInfo(context) + " deviceType");
        }
    }

    /**
     * Creates each bridge object with the activity and this view, appends it to the caller's list,
     * and registers it under its jsbinding_ name. The list must accept add, and a second call adds
     * five more entries and replaces the same names. New interfaces become visible to scripts from
     * the next page load.
     */
    public void addJsBindings(Activity activity, List<BaseJsInterface> list) {
        // Below API 20 the searchBoxJavaBridge_ object that older WebViews inject on their own is
        // removed before the app's bridges are added.
        if (android.os.Build.VERSION.SDK_INT < 20) {
            this.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        BindingRuntimeJsInterface runtimeJs = new BindingRuntimeJsInterface(activity, this);
        list.add(runtimeJs);
        this.addJavascriptInterface(runtimeJs, "jsbinding_runtime");

        AuthJsInterface authJs = new AuthJsInterface(activity, this);
        list.add(authJs);
        this.addJavascriptInterface(authJs, "jsbinding_user");

        WebAppInterface widgetJs = new WebAppInterface(activity, this);
        list.add(widgetJs);
        this.addJavascriptInterface(widgetJs, "jsbinding_widget");

        DeviceJsInterface deviceJs = new DeviceJsInterface(activity, this);
        list.add(deviceJs);
        this.addJavascriptInterface(deviceJs, "jsbinding_device");

        PayJsInterface payJs = new PayJsInterface(activity, this);
        list.add(payJs);
        this.addJavascriptInterface(payJs, "jsbinding_pay");
    }

    public void syncCookies(String domainUrl, Context context) {
        // createInstance must come before the CookieSyncManager.getInstance call at the end of
        // this method.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        Logger.debug("HWebView", "cookieManager before");

        UserSession session = new UserSession(context);
        // With a saved user, session cookies are cleared and one cookie named by the session key
        // is set for domainUrl. If none is saved, every cookie is removed, which drops login
        // state.
        if (session.loadUser() != null) {
            cookieManager.removeSessionCookie();
            // The expiry is fourteen days from now: a call made on the 1st gets an expires value
            // of the 15th, written in GMT form.
            Date date = DateUtils.addDays(new Date(), 14);
            cookieManager.setCookie(domainUrl, session.loadUser().getSessionKey() + "="
                    + session.loadUser().getSessionValue() + "; expires=" + date.toGMTString());
            Logger.debug("HWebView", "cookieManager add");
        } else {
            // remove logon info
            cookieManager.removeAllCookie();
        }
        // Flushes the cookie changes made above to persistent storage.
        CookieSyncManager.getInstance().sync();
        Logger.debug("HWebView", "cookieManager sync()");
    }
}
