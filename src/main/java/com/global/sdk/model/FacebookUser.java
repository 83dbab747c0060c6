package com.global.sdk.model;

/** The Facebook account a Facebook login got: access token, user id and app id. */
public class FacebookUser {
    /**
     * These are final and set only by the constructor, so each new login makes a new object.
     */
    private final String token, uid, appid;

    public FacebookUser(String token, String uid, String appid) {
        this.token = token;
        this.uid = uid;
        this.appid = appid;
    }

    public String getToken() { return token; }
    public String getUid() { return uid; }
    public String getAppid() { return appid; }
}
