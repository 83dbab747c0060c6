/*
 * Holds ChannelMap ids 23, 25, 31 (huixuan, longgu, caohua) as boxed Integers.
 */
package com.yw.game.sdk.consts;

import java.util.ArrayList;

/**
 * SDK初始化即返回的渠道列表
 */
public class InitAheadList extends ArrayList {

    public InitAheadList() {
        this.add(23);
        this.add(25);
        this.add(31);
    }
}
