// Stand-in for the xiaoneng chat SDK's chat session record (not served), kept by ChatSdk.
package cn.xiaoneng.chat;

import cn.xiaoneng.core.ChatManager;
import cn.xiaoneng.core.ChatParams;
import cn.xiaoneng.q.TransferActionData;

public class ChatSession {
    public String settingId;
    public ChatParams chatParams;
    public String userId;
    public TransferActionData transferData;
    public int refuseState;
    public int valuationState;
    public boolean networkInvalid;
    public boolean hasValuated;
    public boolean isLeave;

    public ChatSession(ChatSdk chatSdk, String sessionId, String settingId, String erpParam, String itemId,
                       String userName, ChatParams chatParams) {
        update(chatSdk, sessionId, settingId, erpParam, itemId, userName, chatParams);
    }

    public void update(ChatSdk chatSdk, String sessionId, String settingId, String erpParam, String itemId,
                       String userName, ChatParams chatParams) {
        this.settingId = settingId;
        this.chatParams = chatParams;
        this.userId = ChatManager.getInstance().getUserId();
    }
}
