// Stand-in for the xiaoneng chat SDK's visitor info (not served).
package cn.xiaoneng.core;

public class ChatUserInfo {
    public String userId;
    public String userName;
    public int userLevel;
}
