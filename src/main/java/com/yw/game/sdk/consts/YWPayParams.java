/*
 * Key strings for a payment request and its result data. Most keys are meant to sit inside a
 * nested object stored under "extend", which is itself the value of PAY_EXTEND. The keys use camel
 * case, so they differ from ExtraDataParams: a role id is "roleId" here but "roleid" there, and a
 * server id is "serverId" here but "zoneid" there.
 */
package com.yw.game.sdk.consts;

/**
 * PAY_ROLE_BALANCE uses "balance", the same string as ExtraDataParams.EXTRA_BALANCE, while the
 * channel user id is "channelUserId" here against "channelUserid" there, so each key must come
 * from its own class.
 */
public class YWPayParams {
    /**
     * 角色Id,放在extend里面
     */
    public final static String PAY_ROLE_ID = "roleId";
    /**
     * 角色名称,放在extend里面
     */
    public final static String PAY_ROLE_NAME = "roleName";
    /**
     * 区服Id
     */
    public final static String PAY_SERVER_ID = "serverId";
    /**
     * 区服名称,放在extend里面
     */
    public final static String PAY_SERVER_NAME = "serverName";
    /**
     * 角色等级,放在extend里面
     */
    public final static String PAY_LEVEL = "level";
    /**
     * 角色VIP,放在extend里面
     */
    public final static String PAY_ROLE_VIP = "roleVip";
    /**
     * 角色帮派名称,放在extend里面
     */
    public final static String PAY_PARTY_NAME = "partyName";
    /**
     * 角色余额,放在extend里面
     */
    public final static String PAY_ROLE_BALANCE = "balance";
    /**
     * 货币名称,放在extend里面
     */
    public final static String PAY_GAME_MONEY_NAME = "gameMoneyName";
    /**
     * 人民币购买游戏币汇率,放在extend里面
     */
    public final static String PAY_EXCHANGE_RATE = "rate";
    /**
     * 产品Id,放在extend里面
     */
    public final static String PAY_PRODUCT_ID = "productId";
    /**
     * 产品描述,放在extend里面,展示在计费页面中
     */
    public final static String PAY_PRODUCT_DESC = "productDesc";
    /**
     * 产品名称,放在extend里面
     */
    public final static String PAY_PRODUCT_NAME = "productName";
    /**
     * 产品购买个数,放在extend里面,没有购买个数的,直接传1
     */
    public final static String PAY_PRODUCT_COUNT = "productCount";
    /**
     * 充值金额,放在extend里面
     */
    public final static String PAY_AMOUNT = "amount";
    /**
     * 渠道用户id,放在extend中
     */
    public static final String PAY_CHANNEL_USER_ID = "channelUserId";
    /**
     * 月纹订单号,放在extend中
     */
    public static final String PAY_YW_ORDER_ID = "ywOrderId";
    /**
     * 月纹渠道订单号,放在extend中
     */
    public static final String PAY_YW_CHANNEL_ORDER_INFO = "ywOrderInfo";
    /**
     * 渠道透传内容
     */
    public static final String PAY_CHANNEL_CHARGE_INFO = "chargeInfo";
    /**
     * 拓展信息,放在extend中
     */
    public static final String PAY_EXTEND = "extend";
    /**
     * 拓展信息内的cp订单,放在extend中
     */
    public static final String PAY_CP_ORDER_ID = "cpOrderId";
    /**
     * 支付结果回调地址,放在extend中
     */
    public static final String PAY_NOTIFY_URL = "notifyUrl";

    /**
     * 月纹用户id,放在extend中
     */
    public static final String PAY_YW_OPEN_ID = "openId";
    /**
     * 元宝余额，主要用于应用宝
     */
    public static final String PAY_YINYONGBAO_BANLANCE = "yinyongbaoBanlance";
    /**
     * 主要用于应用宝
     */
    public static final String PAY_YYB_IS_PAY = "yybIsPay";
    /**
     * 华为支付编码
     */
    public static final String PAY_APP_PURCHASEDATA = "appPurchaseData";
    /**
     * 华为支付签名
     */
    public static final String PAY_APP_PURCHASESIGN = "appPurchaseSign";

    /**
     * Constructing the class throws UnsupportedOperationException, so it serves only as a holder
     * of static keys.
     */
    private YWPayParams() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("can not initiate this class.");
    }

}
