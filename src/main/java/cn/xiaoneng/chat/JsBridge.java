/*
 * Object exposed to WebView JavaScript by ChatSdk.addJavascriptBridge; its two overloads let page
 * script read the device id and start a chat from a JSON string through ChatDataSource, using the
 * context and session id captured when it was built.
 */
package cn.xiaoneng.chat;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.xiaoneng.api.ChatDataSource;

class JsBridge {
    final ChatSdk chatSdk;
    private final Context context;
    private final String sessionId;

    JsBridge(ChatSdk chatSdk,Context ctx,String sid){
        this.chatSdk = chatSdk;
        context = ctx;
        sessionId = sid;
    }

    // 网页中的JavaScript按方法名调用以下方法，方法名不能改动
    @JavascriptInterface
    public String a() {
        return ChatDataSource.getInstance().getDeviceId(context);
    }

    @JavascriptInterface
    public int a(String action) {
        // The session id bound at construction is passed in the entraceId position.
        return ChatDataSource.getInstance().startChatFromJson(context, action, sessionId);
    }
}
