/*
 * Keeps a fixed set of channel names, built once in a static block, and answers whether a given
 * name is in it. The names are ChannelMap keys, but channels such as mi, huawei, vivo, oppo and
 * wegame are absent, so hasLogout returns false for them.
 */
package com.yw.game.sdk.consts;

import java.util.ArrayList;

/**
 * 需要游戏自己实现logout逻辑的渠道号列表
 */
public class LogoutData {
    /**
     * Filled only by the static initializer with 41 names; nothing in this class adds or removes
     * entries later.
     */
    private static ArrayList<String> logoutChannels = new ArrayList<>();

    static {
        logoutChannels.add("57k");
        logoutChannels.add("360");
        logoutChannels.add("baidu");
        logoutChannels.add("bilibili");
        logoutChannels.add("caohua");
        logoutChannels.add("dachen");
        logoutChannels.add("guopan");
        logoutChannels.add("hanfeng");
        logoutChannels.add("huanji");
        logoutChannels.add("huanjigd");
        logoutChannels.add("huanjigx");
        logoutChannels.add("huixuan");
        logoutChannels.add("jingqi");
        logoutChannels.add("kupai");
        logoutChannels.add("longgu");
        logoutChannels.add("meizu");
        logoutChannels.add("newhuixuan");
        logoutChannels.add("official");
        logoutChannels.add("officialtxvideo");
        logoutChannels.add("officialhanfeng");
        logoutChannels.add("official1");
        logoutChannels.add("official2");
        logoutChannels.add("official3");
        logoutChannels.add("official4");
        logoutChannels.add("official5");
        logoutChannels.add("official6");
        logoutChannels.add("officialgdt");
        logoutChannels.add("ouwan");
        logoutChannels.add("tianyuyou");
        logoutChannels.add("ttwanjia");
        logoutChannels.add("ttyuyin");
        logoutChannels.add("uc");
        logoutChannels.add("yidu");
        logoutChannels.add("yingyongbao");
        logoutChannels.add("yingyongbaogdt");
        logoutChannels.add("yinwanyinyongbao");
        logoutChannels.add("yiwan");
        logoutChannels.add("youzi");
        logoutChannels.add("yw");
        logoutChannels.add("zhiniu");
        logoutChannels.add("huanjuyou");
    }

    /**
     * Linear exact-match search: hasLogout("uc") is true, while hasLogout("UC") and
     * hasLogout(null) are false, since no upper-case or null entry exists.
     */
    public static boolean hasLogout(String channelName) {
        return logoutChannels.contains(channelName);
    }
}
