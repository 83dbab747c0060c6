/*
 * Holds one key, LOGIN_BACKGROUND, whose value is that same string.
 */
package com.yw.game.sdk.consts;

public class YWLoginParams {
    /**
     * 是否开启登录背景
     */
    public static final String LOGIN_BACKGROUND = "LOGIN_BACKGROUND";
}
