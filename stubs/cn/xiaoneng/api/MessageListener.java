// Stand-in for the xiaoneng chat SDK's message listener (not served): told of each message of a
// session (history on opening, then each sent or received message and its status changes).
package cn.xiaoneng.api;

import cn.xiaoneng.msg.Message2;

import java.util.List;

public interface MessageListener {
    void onMessage(String sessionId, List<Message2> history, Message2 message);
}
