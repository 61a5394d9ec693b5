// Stand-in for the xiaoneng chat SDK's user-info change (not served): a user's new nickname.
package cn.xiaoneng.info;

public class UserInfoUpdate {
    public String userId;
    public String nickname;
}
