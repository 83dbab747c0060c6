/*
 * Holds login-type codes for the ad provider and an annotation for tagging values with them.
 */
package com.yw.game.sdk.consts;

/**
 * 常用常量
 * @Title: YWADParams.java
 * @Description: 常用常量
 */
public class YWADParams {

    /**
     * Declares no retention, so it defaults to class retention and cannot be read by reflection at
     * runtime; its -1 default lies outside codes 1 to 5.
     */
    public @interface YWADLoginTypeRes {
        int value() default -1;
    }

    public interface YWADLoginType {
        /**
         * 点击快速登录时登录的方式
         * 1：微信
         * 2：月文手机号登录
         * 3：月文账号登录
         * 4：游客登录
         */
        int YW_AD_LOGIN_TYPE_WECHAT = 1;
        int YW_AD_LOGIN_TYPE_MOBILE = 2;
        int YW_AD_LOGIN_TYPE_ACCOUNT = 3;
        int YW_AD_LOGIN_TYPE_GUEST = 4;
        int YW_AD_LOGIN_TYPE_IXLEFEN_ALL = 5;
    }


    private YWADParams() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot initiate this class.");
    }
}
