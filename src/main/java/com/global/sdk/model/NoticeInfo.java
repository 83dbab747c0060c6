package com.global.sdk.model;

/** Notices the server asks to show before login and before pay (empty: none). */
public class NoticeInfo {
    /**
     * A field is null when its key is absent, so treat null like empty.
     */
    private String before_login_notice, before_pay_notice;

    public String getBefore_login_notice() { return before_login_notice; }
    public String getBefore_pay_notice() { return before_pay_notice; }
}
