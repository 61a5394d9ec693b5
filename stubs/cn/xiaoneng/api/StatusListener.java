// Stand-in for the xiaoneng chat SDK's status listener (not served): told of a session's connection status.
package cn.xiaoneng.api;

public interface StatusListener {
    void onStatus(String sessionId, int status);
}
