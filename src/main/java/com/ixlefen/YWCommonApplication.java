/*
 * Holds account values such as token, age, isAdult, openId, gameId, the visitor flag,
 * channelUserId and chargeInfo in static fields, so any code in the process can read or replace
 * them through the static getters and setters without an instance. A value changes only when its
 * setter is called. At start-up, onCreate hands the application to YwConfig and starts
 * NetWorkErrorReporter with the channel and a debug flag.
 */
package com.ixlefen;

import com.yw.game.sdk.YwConfig;
import com.yw.game.sdk.utils.ChannelSDKUtils;
import com.yw.game.sdk.utils.Utils;
import com.yw.game.union.ChannelApplication;
import com.yw.net.report.sdk.NetWorkErrorReporter;

public class YWCommonApplication extends ChannelApplication {

    /**
     * One copy of each field is shared by the whole process; the two booleans start false, token,
     * age and isAdult start null, and the other four strings start empty.
     */
    private static boolean isRealName;
    private static String token;
    private static String age;
    private static String isAdult;
    private static String gameId = "";
    // 用户Openid
    private static String openId = "";
    private static boolean isVisitor;
    private static String channelUserId="";
    private static String chargeInfo="";

    public static boolean isIsRealName() {
        return isRealName;
    }

    public static void setIsRealName(boolean isRealName) {
        YWCommonApplication.isRealName = isRealName;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        YWCommonApplication.token = token;
    }

    public static String getAge() {
        return age;
    }

    public static void setAge(String age) {
        YWCommonApplication.age = age;
    }

    public static String getIsAdult() {
        return isAdult;
    }

    public static void setIsAdult(String isAdult) {
        YWCommonApplication.isAdult = isAdult;
    }

    public static void setGameId(String gameId) {
        YWCommonApplication.gameId = gameId;
    }

    public static String getGameId() {
        return gameId;
    }

    public static String getOpenId() {
        return openId;
    }

    public static void setOpenId(String openId) {
        YWCommonApplication.openId = openId;
    }

    public static boolean getIsVisitor() {
        return isVisitor;
    }

    public static void setIsVisitor(boolean isVisitor) {
        YWCommonApplication.isVisitor = isVisitor;
    }

    public static String getChannelUserId() {
        return channelUserId;
    }

    public static void setChannelUserId(String channelUserId) {
        YWCommonApplication.channelUserId = channelUserId;
    }

    public static String getChargeInfo() {
        return chargeInfo;
    }

    public static void setChargeInfo(String chargeInfo) {
        YWCommonApplication.chargeInfo = chargeInfo;
    }

    @Override
    public void onCreate() {
        // The parent's start-up code runs first, before this class adds its own setup.
        super.onCreate();
        // The flag must be read before the reporter starts because it is its last argument; the
        // channel is joined with an empty string, so the reporter gets whatever getChannel returns
        // in String form.
        boolean isDebug = Utils.getMetaBoolean(YWCommonApplication.this,"yw_debug_mode");
        YwConfig.getInstance().setContext(this);
        // 异常上报
        NetWorkErrorReporter.initialize(this,
                ChannelSDKUtils.getChannel(YWCommonApplication.this) + "",
                "YOUR_APP_ID",
                "ronghe",
                isDebug);
    }


}
