// Stand-in for the xiaoneng chat SDK's data source for the web bridge (not served): hands on to ChatSdk.
package cn.xiaoneng.api;

import android.content.Context;

import cn.xiaoneng.chat.ChatSdk;

public final class ChatDataSource {

    private static final ChatDataSource INSTANCE = new ChatDataSource();

    private ChatDataSource() {
    }

    public static ChatDataSource getInstance() {
        return INSTANCE;
    }

    public String getDeviceId(Context context) {
        return ChatSdk.getInstance().getDeviceId(context);
    }

    public int startChatFromJson(Context context, String json, String entraceId) {
        return ChatSdk.getInstance().startChatFromJson(context, json, entraceId);
    }
}
