// Stand-in for the xiaoneng chat SDK's API interface (not served): what cn.xiaoneng.chat.ChatSdk offers.
package cn.xiaoneng.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import cn.xiaoneng.core.ChatParams;
import cn.xiaoneng.core.ChatUserInfo;
import cn.xiaoneng.q.TransferActionData;

import java.util.List;

public interface ChatSdkApi {
    int checkStatus(boolean ex);

    int requestPermissions(Activity activity, int code, String... permissions);

    int init(Context context, String siteId, String key);

    int init(Context context, String siteId, String key, int model, int pid);

    int getUnreadCount();

    void addMessageListener(MessageListener messageListener);

    void removeMessageListener(MessageListener messageListener);

    void addStatusListener(StatusListener statusListener);

    void removeStatusListener(StatusListener statusListener);

    int setUserInfo(String uid, String name, int vip);

    int setUserInfo(ChatUserInfo chatUserInfo);

    int getStatus();

    int startChat(Context context, String settingId, String erpParam, String userName, String entraceId,
                  ChatParams chatParams);

    int startChat(Context context, String settingId, String erpParam, String userName, String entraceId,
                  ChatParams chatParams, Class<?> chatWindowClass);

    int startChat(Context context, String settingId, String erpParam, String userName, String entraceId,
                  ChatParams chatParams, Class<?> chatWindowClass, boolean isT2DToTChat);

    void setFunctionItems(List<FunctionItem> itemlist, Context context);

    void sendBitmap(String sessionId, String title, String from, Bitmap bitmap);

    void resetChat();

    void disconnect();

    void onEvent(int eventId, String message, TransferActionData transferActionData, int nLeaveWordType,
                 int nNum, int nAutoCloseTalkTime);

    void clearCache();

    int startChatFromJson(Context context, String json, String entraceId);

    String getDeviceId(Context context);

    void setChatTitle(String title);

    void addJavascriptBridge(Context context, WebView webView, String sessionId);

    void setVisitorState(boolean isVisitor);

    void setDebugMode(boolean isDebuge);

    void setChatMode(int chatMode);

    void setServerUrl(String serverUrl);
}
