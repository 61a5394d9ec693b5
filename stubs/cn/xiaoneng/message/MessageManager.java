// Stand-in for the xiaoneng chat SDK's message sender (not served): sends a recorded voice
// message into a session of the in-process chat service.
package cn.xiaoneng.message;

import cn.xiaoneng.core.ChatManager;
import cn.xiaoneng.msg.VoiceMessage;

public final class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void sendVoiceMessage(String sessionId, VoiceMessage message) {
        ChatClient client = ChatManager.getInstance().getClient(sessionId);
        if (client != null) {
            client.sendVoice(message);
        }
    }
}
