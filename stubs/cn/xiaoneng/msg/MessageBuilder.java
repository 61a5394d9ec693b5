// Stand-in for the xiaoneng chat SDK's wire-format builder (not served): JSON texts that the
// in-process chat service (cn.xiaoneng.message.ChatClient) reads.
package cn.xiaoneng.msg;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageBuilder {

    private MessageBuilder() {
    }

    /** One message. */
    public static String build(Message2 message) {
        JSONObject json = new JSONObject();
        try {
            json.put("msgid", message.msgId);
            json.put("msgtype", message.msgType);
            json.put("msgsubtype", message.msgSubtype);
            json.put("senderid", message.senderId);
            json.put("sendername", message.senderName);
            json.put("text", message.textMsg);
            if (message instanceof VoiceMessage) {
                json.put("url", ((VoiceMessage) message).uploadUrl);
                json.put("seconds", ((VoiceMessage) message).recordSeconds);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** A file-post request. */
    public static String build(String fileName, String siteId, String appKey, String fileId, String clientId,
                               long fileSize, String extra1, String extra2) {
        return object("action", "filepost", "filename", fileName, "siteid", siteId, "appkey", appKey,
                "fileid", fileId, "clientid", clientId, "filesize", String.valueOf(fileSize));
    }

    /** A request of four fields (a session's summary, or a visitor's agent). */
    public static String build(String field1, String field2, String field3, String field4) {
        return object("action", "request", "field1", field1, "field2", field2, "field3", field3,
                "field4", field4);
    }

    /** A message inside a session. */
    public static String build(String siteId, String extra, String sessionId, String message, long time) {
        return object("action", "message", "siteid", siteId, "extra", extra, "sessionid", sessionId,
                "msg", message, "time", String.valueOf(time));
    }

    private static String object(String... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
