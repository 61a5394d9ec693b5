// Stand-in for the xiaoneng chat SDK's core state (not served): site, key, visitor, settings and
// an in-memory message store for the in-process chat service.
package cn.xiaoneng.core;

import android.content.Context;

import cn.xiaoneng.msg.Message2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SdkCore {

    private static final SdkCore INSTANCE = new SdkCore();

    public volatile Context context;
    public String siteId;
    public String appKey;
    public String groupId;
    public volatile boolean fileSendPending;
    public int connectMode;
    public volatile boolean debugMode;
    public final ClientInfo clientInfo = new ClientInfo();
    public final MessageStore messageStore = new MessageStore();

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    /** Reads a server-list answer {"address":..,"time":..}; null when it can't be read. */
    public ServerInfo parseServerInfo(int requestType, String response) {
        try {
            JSONObject json = new JSONObject(response);
            ServerInfo info = new ServerInfo();
            info.address = json.optString("address", null);
            info.serverTime = json.optLong("time", 0);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    public static class ClientInfo {
        public String clientId;
    }

    public static class ServerInfo {
        public String address;
        public long serverTime;
    }

    /** The messages of each visitor, kept for the life of the process. */
    public static class MessageStore {
        private final Map<String, List<Message2>> byUser = new HashMap<String, List<Message2>>();

        public synchronized List<Message2> loadHistory(String userId) {
            List<Message2> list = byUser.get(userId);
            return list == null ? null : new ArrayList<Message2>(list);
        }

        public synchronized void saveMessage(Message2 message, String userId) {
            List<Message2> list = byUser.get(userId);
            if (list == null) {
                list = new ArrayList<Message2>();
                byUser.put(userId, list);
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).msgId.equals(message.msgId)) {
                    list.set(i, message);
                    return;
                }
            }
            list.add(message);
        }
    }
}
