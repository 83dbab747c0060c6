/*
 * Key strings for role and account data that the game passes as extra data, plus the event type
 * codes that go with them. Most keys are lower-case, but roleCTime, roleLevelMTime and
 * channelUserid are not, and every key must be matched exactly. They also differ from YWPayParams:
 * a role id is "roleid" here but "roleId" there.
 */
package com.yw.game.sdk.consts;

public class ExtraDataParams {
    /**
     * 角色所属的用户uid(这里指用户uid 或者 渠道的openid)
     */
    public static final String EXTRA_GAME_UID = "gameuid";
    /**
     * 服务器名字
     */
    public static final String EXTRA_ZONE_NAME = "zonename";
    /**
     * 服务器id
     */
    public static final String EXTRA_ZONE_ID = "zoneid";
    /**
     * 角色名字
     */
    public static final String EXTRA_ROLE_NAME = "rolename";
    /**
     * 角色id
     */
    public static final String EXTRA_ROLE_ID = "roleid";

    /**
     * 赞助称号
     */
    public static final String EXTRA_VIP = "vip";

    /**
     * 角色等级
     */
    public static final String EXTRA_ROLE_LEVEL = "rolelevel";
    /**
     * 用户余额
     */
    public static final String EXTRA_BALANCE = "balance";
    /**
     * 用户公会名称
     */
    public static final String EXTRA_PARTY_NAME = "partyname";
    /**
     * 用户公会职位
     */
    public static final String EXTRA_PARTY_ROLE_NAME = "partyrolename";
    /**
     * 用户公会id
     */
    public static final String EXTRA_PARTY_ID = "partyid";
    /**
     * 公会职位id
     */
    public static final String EXTRA_PARTY_ROLE_ID = "partyroleid";
    /**
     * 好友数量
     */
    public static final String EXTRA_FRIEND_LIST = "friendlist";
    /**
     * 角色创建时间，单位为秒
     */
    public static final String EXTRA_ROLE_CREATE_TIME = "roleCTime";

    /**
     * 角色等级变化时间,单位为秒
     */
    public static final String EXTRA_ROLE_LEVEL_M_TIME = "roleLevelMTime";

    /**
     * 角色性别
     */
    public static final String EXTRA_GENDER = "gender";
    /**
     * 游戏余额
     */
    public static final String EXTRA_BALANCE_NUM = "balancenum";
    /**
     * 玩家货币类型
     */
    public static final String EXTRA_BALANCE_NAME = "balancename";
    /**
     * 职业名称
     */
    public static final String EXTRA_PROFESSION = "profession";
    /**
     * 职业id
     */
    public static final String EXTRA_PROFESSION_ID = "professionid";
    /**
     * 角色战力
     */
    public static final String EXTRA_POWER = "power";
    /**
     * 余额赞助表示
     */
    public static final String EXTRA_BALANCE_ID = "balanceid";
    /**
     * 渠道用户id
     */
    public static final String EXTRA_CHANNEL_USER_ID = "channelUserid";

    /**
     * The key "type" carries one of the EXTRA_EVENT values below, telling which moment of play the
     * extra data describes.
     */
    public static final String EXTRA_EVENT_TYPE = "type";

    /**
     * Event codes run 0 to 4 without gaps, so a level-up report puts 2 under "type" and an exit
     * report puts 3.
     */
    public static final int EXTRA_EVENT_START_PLAY = 0;
    public static final int EXTRA_EVENT_CREATE_ROLE = 1;
    public static final int EXTRA_EVENT_LEVEL_UP = 2;
    public static final int EXTRA_EVENT_EXIT_GAME = 3;
    public static final int EXTRA_EVENT_SET_ROLE = 4;

    /**
     * Throws on construction, so the class is used only through its static fields.
     */
    private ExtraDataParams(){
        /* cannot be instantiated */
        throw new UnsupportedOperationException("u cannot initiate this class.");
    }

}
