// Stand-in for the xiaoneng chat SDK's session client (not served): one chat session served by
// an in-process chat service. Connecting answers the server list (ServerHandler), then an agent
// (KefuHandler), then opens the session; raw texts sent by the MessageRouter are taken by the
// service and acknowledged.
package cn.xiaoneng.message;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.xiaoneng.api.MessageListener;
import cn.xiaoneng.api.StatusListener;
import cn.xiaoneng.chat.ListenerManager;
import cn.xiaoneng.core.ChatManager;
import cn.xiaoneng.core.SdkCore;
import cn.xiaoneng.info.KefuInfo;
import cn.xiaoneng.msg.ControlMessage;
import cn.xiaoneng.msg.Message2;
import cn.xiaoneng.msg.VoiceMessage;
import cn.xiaoneng.q.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatClient {

    /** Status: connected to an agent and chatting. */
    public static final int STATUS_CHATTING = 6;

    public final String sessionKey;
    final Dispatcher listener = new Dispatcher();
    final Map<String, KefuInfo> kefuMap = new HashMap<String, KefuInfo>();
    KefuInfo kefuInfo;
    String kefuId;
    String kefuName;
    boolean waiting;
    boolean kefuFailed;
    boolean needsRestore = true;
    SdkCore.ServerInfo serverInfo;
    int requestType;
    Object pendingRequest;

    private final String userId;
    private final String settingId;
    private final String productInfo;
    private final UserInfo userInfo = new UserInfo();
    private final SessionConfig sessionConfig = new SessionConfig();
    private final MessageRouter router;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Message2> transcript = new LinkedHashMap<String, Message2>();
    private volatile int status;
    private String pendingControlId;

    public ChatClient(String sessionKey, String userId, String settingId, String itemId) {
        this.sessionKey = sessionKey;
        this.userId = userId;
        this.settingId = settingId;
        JSONObject product = new JSONObject();
        try {
            product.put("itemid", itemId == null ? "" : itemId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.productInfo = product.toString();
        this.userInfo.appId = SdkCore.getInstance().appKey;
        this.router = new MessageRouter(this);
    }

    public static class UserInfo {
        public String appId;
    }

    /** Passes session events on to the status listeners. */
    class Dispatcher {
        void dispatch(String key, int event) {
            for (StatusListener l : ListenerManager.getInstance().getStatusListeners()) {
                l.onStatus(key, event);
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public int getStatus() {
        return status;
    }

    /** Asks the service for a server, which leads on to an agent and the open session. */
    public void connect() {
        if (status == STATUS_CHATTING) {
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("address", "in-process");
            answer.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new ServerHandler(this).obtainMessage(10, answer.toString()).sendToTarget();
    }

    void updateStatus(int newStatus, boolean notify, int reason) {
        status = newStatus;
        Logger.info("status ", String.valueOf(newStatus), " reason ", String.valueOf(reason));
        if (notify) {
            listener.dispatch(sessionKey, newStatus);
        }
    }

    void reportError(int code) {
        ListenerManager.ErrorListener errorListener = ListenerManager.getInstance().errorListener;
        if (errorListener != null) {
            errorListener.onError(code);
        }
    }

    /** Servers known: the service assigns the agent of the setting. */
    void onServersReady(int stage) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("kefuid", settingId + "-agent");
            answer.put("kefuname", settingId);
            answer.put("kefutype", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new KefuHandler(this).obtainMessage(10, answer.toString()).sendToTarget();
    }

    void applyKefu(KefuInfo info, int action, boolean notify, int reason) {
        kefuId = info.kefuId;
        kefuName = info.kefuName;
        kefuMap.put(info.kefuId, info);
    }

    /** Stage 2: the session is open; its settings come from the service. */
    void switchStage(int stage) {
        if (stage != 2) {
            return;
        }
        JSONObject config = new JSONObject();
        try {
            config.put("sessionid", sessionKey);
            config.put("source", "input");
            config.put("productinfo", productInfo);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sessionConfig.extra = settingId;
        sessionConfig.update(config.toString());
        handler.post(router);
    }

    /** Tells the listeners of history (once) or of one message. */
    void notifyMessage(final List<Message2> history, final Message2 message, int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (transcript) {
                    if (history != null) {
                        for (Message2 m : history) {
                            transcript.put(m.msgId, m);
                        }
                    }
                    if (message != null) {
                        transcript.put(message.msgId, message);
                    }
                }
                for (MessageListener l : ListenerManager.getInstance().getMessageListeners()) {
                    l.onMessage(sessionKey, history, message);
                }
            }
        });
    }

    /** The service takes a raw text and acknowledges the message it carries. */
    void sendRaw(String raw) {
        final String msgId;
        final String type;
        final String subtype;
        try {
            JSONObject envelope = new JSONObject(raw);
            if (envelope.has("msg")) {
                JSONObject message = new JSONObject(envelope.getString("msg"));
                msgId = message.optString("msgid");
                type = message.optString("msgtype");
                subtype = message.optString("msgsubtype");
            } else {
                msgId = pendingControlId;
                type = "5";
                subtype = "";
            }
        } catch (JSONException e) {
            Logger.error("unreadable message ", raw);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                router.onSendMessageACK(true, msgId, type, subtype);
            }
        });
    }

    public void sendText(String text) {
        Message2 message = new Message2();
        message.msgType = 1;
        message.textMsg = text;
        send(message);
    }

    public void sendCommand(int type) {
        ControlMessage command = new ControlMessage();
        command.msgSubtype = type;
        pendingRequest = command;
        send(command);
    }

    /** A recorded voice message; the in-process service keeps the file where it is. */
    public void sendVoice(VoiceMessage message) {
        message.uploadUrl = Uri.fromFile(new File(message.audioPath)).toString();
        send(message);
    }

    void send(Message2 message) {
        message.msgId = UUID.randomUUID().toString();
        message.senderId = userId;
        message.senderName = ChatManager.getInstance().getUserName();
        if (message instanceof ControlMessage) {
            pendingControlId = message.msgId;
        }
        router.sendMessage(message);
        handler.post(router);
    }

    public List<Message2> getMessages() {
        synchronized (transcript) {
            return new ArrayList<Message2>(transcript.values());
        }
    }

    public void close() {
        updateStatus(0, true, 0);
    }
}
