// Stand-in for the xiaoneng chat SDK's chat message (not served). msgType 1 text, 2 image,
// 4 file, 5 control, 6 voice; sendStatus 0 new, 1 sending, 2 delivered, 3 failed.
package cn.xiaoneng.msg;

public class Message2 {
    public String msgId;
    public String senderId;
    public String senderName;
    public String textMsg;
    public int msgType;
    public int msgSubtype;
    public int sendStatus;
    public int sendCount;
    public long lastSendTime;
    public boolean notify = true;
    public boolean duplicate;
    public boolean queued;
    public boolean forcePost;
}
