/*
 * Read-only holder of the login answer: identity, profile fields, cart count and session
 * credentials, exposed through getters only.
 */
package com.dordero.android.client.bean;

/**
 * The signed-in user as the login answer gives it.
 */
public class UserModel {
    /**
     * token and the sessionKey and sessionValue pair are kept as plain strings in this object.
     */
    private String token;
    /**
     * mid and cartNumber are ints, so they read as 0 when the answer leaves them out, unlike the
     * String fields, which read as null.
     */
    private int mid;
    private String userName;
    private String nickName;
    private String avatarImageFileId;
    private String birthday;
    private String gender;
    private String email;
    private String mobile;
    private int cartNumber;
    private String sessionKey;
    private String sessionValue;

    public String getToken() {
        return token;
    }

    public int getMid() {
        return mid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarImageFileId() {
        return avatarImageFileId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public int getCartNumber() {
        return cartNumber;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSessionValue() {
        return sessionValue;
    }
}
