// Stand-in for the xiaoneng chat SDK's chat manager (not served): the visitor, and the sessions
// of the in-process chat service (cn.xiaoneng.message.ChatClient), one per setting and visitor.
package cn.xiaoneng.core;

import android.content.Context;

import cn.xiaoneng.api.SdkListener;
import cn.xiaoneng.chat.ListenerManager;
import cn.xiaoneng.common.AppConfig;
import cn.xiaoneng.f.k;
import cn.xiaoneng.message.ChatClient;
import cn.xiaoneng.msg.Message2;
import cn.xiaoneng.q.DeviceUtils;
import cn.xiaoneng.q.Logger;
import cn.xiaoneng.q.TransferActionData;
import cn.xiaoneng.recorder.VoiceRecordController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();

    /** The recorder of the open chat window, if it has one. */
    public VoiceRecordController voiceRecordController;

    private final Map<String, ChatClient> clients = new HashMap<String, ChatClient>();
    private String userId;
    private String userName;
    private ChatClient lastClient;

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized int init(Context context, String siteId, String key, int model, int pid) {
        if (SdkCore.getInstance().context == null) {
            AppConfig.init(context);
        }
        SdkCore.getInstance().siteId = siteId;
        SdkCore.getInstance().appKey = key;
        SdkCore.getInstance().clientInfo.clientId = DeviceUtils.getDeviceId(SdkCore.getInstance().context, null);
        return 0;
    }

    public void setSdkListener(SdkListener listener) {
        if (listener != null) {
            ListenerManager.getInstance().setSdkListener(listener);
        }
    }

    /** Messages from the agent side in all sessions. */
    public synchronized int getUnreadCount() {
        int count = 0;
        for (ChatClient client : clients.values()) {
            for (Message2 message : client.getMessages()) {
                if (!message.senderId.equals(client.getUserId()) && message.notify) {
                    count++;
                }
            }
        }
        return count;
    }

    public synchronized int setUserInfo(String uid, String name, int level) {
        userId = uid;
        userName = name;
        return 0;
    }

    public int setUserInfo(ChatUserInfo info) {
        return setUserInfo(info.userId, info.userName, info.userLevel);
    }

    /** The visitor's id: the one set, else a guest id of this device. */
    public synchronized String getUserId() {
        if (userId != null && userId.length() > 0) {
            return userId;
        }
        Context context = SdkCore.getInstance().context;
        return "guest-" + (context == null ? "" : DeviceUtils.getDeviceId(context, ""));
    }

    public synchronized String getUserName() {
        return userName == null || userName.length() == 0 ? getUserId() : userName;
    }

    public synchronized int getStatus() {
        return lastClient == null ? 0 : lastClient.getStatus();
    }

    /**
     * Opens (or reopens) the session of a setting for the visitor and returns its id;
     * "initsdkfailed" before the SDK is set up, "settingiderror" without a setting.
     */
    public synchronized String openChatSession(String settingId, String erpParam, String itemId, String userName,
                                               ChatParams chatParams) {
        if (SdkCore.getInstance().context == null) {
            return "initsdkfailed";
        }
        if (settingId == null || settingId.trim().length() == 0) {
            return "settingiderror";
        }
        String sessionId = settingId + ":" + getUserId();
        ChatClient client = clients.get(sessionId);
        if (client == null) {
            String item = chatParams != null && chatParams.options.itemId != null ? chatParams.options.itemId : itemId;
            client = new ChatClient(sessionId, getUserId(), settingId, item);
            clients.put(sessionId, client);
        }
        lastClient = client;
        client.connect();
        return sessionId;
    }

    public synchronized void activateSession(String sessionId, int mode) {
        ChatClient client = clients.get(sessionId);
        if (client != null) {
            client.connect();
        }
    }

    public synchronized ChatClient getClient(String sessionId) {
        return sessionId == null ? null : clients.get(sessionId);
    }

    /** Closes every session and forgets the visitor. */
    public synchronized void disconnect() {
        for (ChatClient client : new ArrayList<ChatClient>(clients.values())) {
            client.close();
        }
        clients.clear();
        lastClient = null;
        userId = null;
        userName = null;
    }

    public void handleTransfer(TransferActionData data) {
        Logger.info("transfer from ", data.srcId, " to ", data.transferUserId);
    }

    /** The in-process service has one server and one mode: server and mode settings change nothing. */
    public void setServerUrl(String url) {
    }

    public void setSingleMode(int mode) {
    }

    public void setDebugMode(boolean debug) {
        SdkCore.getInstance().debugMode = debug;
    }

    public void setChatMode(int mode) {
    }

    public synchronized void sendCommand(String sessionId, MessageCommand command) {
        ChatClient client = clients.get(sessionId);
        if (client != null) {
            client.sendCommand(command.type);
        }
    }

    /** The visitor's page trail (title, address) goes to the service's log. */
    public void sendTrailInfo(k trail) {
        Logger.info("trail ", trail.a, " ", trail.g);
    }

    public synchronized void sendTextMessage(String sessionId, String text) {
        ChatClient client = clients.get(sessionId);
        if (client != null) {
            client.sendText(text);
        }
    }

    public synchronized List<Message2> getMessages(String sessionId) {
        ChatClient client = clients.get(sessionId);
        return client == null ? new ArrayList<Message2>() : client.getMessages();
    }
}
