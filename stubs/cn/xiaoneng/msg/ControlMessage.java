// Stand-in for the xiaoneng chat SDK's control message (not served): commands such as a file
// post (subtype 56) or a summary request (51).
package cn.xiaoneng.msg;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ControlMessage extends Message2 {
    public String token;
    public String fileName;
    public String fileId;
    public String kefuId;
    public long nonce;
    public long fileSize;

    public ControlMessage() {
        msgType = 5;
    }

    /** MD5 of user id, app id and nonce, in hex. */
    public String signRequest(String userId, String appId, long nonce) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((userId + appId + nonce).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
