/*
 * A plain mutable holder for one account's identity, session token, login details and paid flag.
 * Nothing here checks or derives values, so fields stay null, or false for paid, until set.
 */
package com.gm.wzsgdcz.sdk.model;

/** A logged-in account as the server's "user" object describes it. */
public class User {
    private String uid;
    private String nickname;
    /**
     * Stored as given: a null or empty token is not rejected here.
     */
    private String token;
    private String loginType;
    private String lastTime;
    private String lastLogin;
    /**
     * A primitive, so an account never marked as paid reads as false, not null.
     */
    private boolean paid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
