package com.yw.game.sdk.consts;

/**
 * @Title: YWUserParams.java
 * @Description: 常用常量
 */
public class YWUserParams {
    /**
     * 用户渠道年龄
     */
    public static final String USER_AGE = "USER_AGE";
    /**
     * 是否成人
     */
    public static final String USER_ISADULT = "USER_ISADULT";
}
