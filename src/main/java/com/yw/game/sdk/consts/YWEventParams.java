/*
 * String keys naming an event token, its currency and its revenue for payment event data.
 */
package com.yw.game.sdk.consts;

public class YWEventParams {
    /**
     * adjust事件token
     */
    public static final String ADJUST_EVENT_TOKEN = "adjustEventToken";
    /**
     * 支付事件货币值，默认使用人民币，值为1
     */
    public static final String ADJUST_EVENT_CURRENCY = "adjustEventCurrency";
    /**
     * 支付事件收入
     */
    public static final String ADJUST_EVENT_REVENUE = "adjustEventRevenue";
}
