/*
 * Maps channel name strings to numeric channel ids, all filled in the constructor, with a String
 * lookup that returns -1 instead of null. Other constants lean on these entries: InitAheadList
 * holds ids 23, 25 and 31 (huixuan, longgu, caohua), and LogoutData holds names from this key set.
 * Keys match exactly, so "MI" does not find "mi".
 */
package com.yw.game.sdk.consts;

import java.util.HashMap;

/**
 * 渠道集合Map
 * @Title: ChannelMap.java
 * @Description: 渠道集合Map
 */
public class ChannelMap extends HashMap<String,Integer> {

    public ChannelMap() {
        this.put("360", 1); //360
        this.put("uc", 2); //uc
        this.put("baidu", 3); //百度
        this.put("mi", 4); //小米
        this.put("yingyongbao", 5); //应用宝
        this.put("huawei", 6); //华为
        this.put("vivo", 7); //vivo
        this.put("oppo", 8); //oppo
        this.put("jinli", 9); //金立
        this.put("kupai", 10); //酷派
        this.put("lenovo", 11); //联想
        this.put("meizu", 12); //魅族
        this.put("yw", 13);
        this.put("bilibili", 14); //哔哩哔哩
        this.put("official", 20); //官方
        this.put("guopan", 21);
        this.put("nubia", 22);
        this.put("huixuan", 23);
        this.put("zhuishu", 24); //追书
        this.put("longgu", 25);
        this.put("youzi", 26);
        this.put("hanfeng", 30);
        this.put("caohua", 31); //草花
        this.put("tianyuyou", 33);
        this.put("57k", 34); //57k
        this.put("ouwan", 35); //偶玩
        this.put("huanji",36);
        this.put("dachen", 37);
        this.put("officialtxvideo", 40); //官方腾讯视频
        // Several names share one id: officialtxvideo and officialgdt are both 40, so an id cannot
        // be turned back into a single name.
        this.put("officialgdt",40);
        this.put("yinwan",41);
        this.put("yinwanyinyongbao",42);
        this.put("newhuixuan",43);
        this.put("zhiniu",44);
        this.put("yidu",45);
        this.put("huanjigx",48);
        this.put("huanjigd",49);
        this.put("jingqi",50);
        this.put("officialhanfeng",52);
        this.put("yiwan",53);
        this.put("ttwanjia",54);
        this.put("ttyuyin",55);
        this.put("huanjuyou",56);
        this.put("yingyongbaogdt",57);
        this.put("xiaoqi",58);
        this.put("official1",60);
        this.put("official2",61);
        this.put("official3",62);
        this.put("official4",63);
        // official5 and official6 reuse 60 and 61, the ids of official1 and official2.
        this.put("official5",60);
        this.put("official6",61);
        this.put("simulation", 888); //模拟渠道
        this.put("wegame",64);
        this.put("ghome",74);
        this.put("gm88",79);

    }

    /**
     * Overloads HashMap.get(Object) for String arguments; null or unknown names give -1, e.g.
     * get("mi") is 4 and get("xyz") is -1, and no entry uses -1.
     */
    public int get(String channelName) {
        if (channelName == null) {
            return -1;
        }
        return super.get(channelName)!=null?super.get(channelName):-1;
    }
}
