// Stand-in for the xiaoneng chat SDK's voice message (not served): the recorded file, its length
// in seconds and, once stored by the chat service, its address.
package cn.xiaoneng.msg;

public class VoiceMessage extends Message2 {
    public String audioPath;
    public int recordSeconds;
    public String uploadUrl;

    public VoiceMessage() {
        msgType = 6;
    }
}
