/*
 * Shared base for the JavaScript bridge objects. It holds the activity, its context and the web
 * view, keeps callbackIds mapping request keys to page callback ids, and builds the javascript:
 * URLs that deliver results to the page's fireResult function. Subclasses override
 * onActivityResult, onSensorChanged and onDestroy as needed; the defaults do nothing and report
 * events as not handled.
 */
package com.dordero.android.client.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.widgets.HWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * JSBridge 子类基类,处理JS回调码生成,以及onSensorChanged等基类事件
 */
public abstract class BaseJsInterface {
    public static final String EXTRA_RESULT = "result";
    protected Context context;
    protected Activity activity;
    protected HWebView webView;
    /**
     * Keys are Objects so subclasses can use integer request codes or other keys such as order
     * numbers; a new entry for the same key replaces the old callback id.
     */
    protected HashMap<Object, Long> callbackIds = new HashMap<>();

    protected BaseJsInterface(Activity activity, HWebView webView) {
        this.activity = activity;
        this.context = activity;
        this.webView = webView;
    }

    protected static String buildCallJs(long callbackId, String result, Map<String, Object> params) {
        return buildCallJs(callbackId, result, JsonUtils.toJson(params));
    }

    protected static String buildCallJs(long callbackId, String result) {
        return buildCallJs(callbackId, result, "");
    }

    /*
     * Call js function
     * format: hdk.fireResult(callbackId,'result','params')
     */
    protected static String buildCallJs(long callbackId, String result, String params) {
        StringBuilder sb = new StringBuilder();
        // Example: buildCallJs(7, "SUCCESS") yields javascript:hdk.fireResult(7,'SUCCESS'); a
        // non-empty params string adds a third quoted argument.
        sb.append("javascript:hdk.fireResult(").append(callbackId).append(",")
                .append("'").append(escapeJs(result)).append("'");
        if (params != null && !params.isEmpty()) sb.append(",'").append(escapeJs(params)).append("'");
        sb.append(")");

        Logger.debug("JsInterface", "JSCall: " + sb.toString());
        return sb.toString();
    }

    // 转义单引号字符串中的反斜杠和单引号
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped; in the reverse order the backslash
        // added for each quote would itself be doubled, so it's would become it\\'s and close the
        // string early.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public boolean onSensorChanged(float x, float y, float z) {
        return false;
    }

    // 返回值指示返回事件是否已处理
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    // 宿主页面销毁时调用,释放监听
    public void onDestroy() {
    }
}
