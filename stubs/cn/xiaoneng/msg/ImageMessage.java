// Stand-in for the xiaoneng chat SDK's image message (not served).
package cn.xiaoneng.msg;

public class ImageMessage extends Message2 {
    public String uploadUrl;
}
