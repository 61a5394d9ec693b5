// Stand-in for the xiaoneng chat SDK's file message (not served).
package cn.xiaoneng.msg;

public class FileMessage extends Message2 {
    public String uploadUrl;
}
