/*
 * Holds the game's identity and signing keys (one general key plus separate ones for wg, ghome and
 * gm88), menu bar corner positions 1 to 4, report type codes, and key strings for assets, metadata
 * and raw resources. All members are compile-time constants, so code that uses them gets the
 * values inlined.
 */
package com.yw.game.sdk.consts;

/**
 * sdk引用常量
 * @Title: Consts.java
 * @Description: sdk引用常量
 */
public class Consts {
    public static final String GAME_ID = "YOUR_GAME_ID";
    public static final String INIT_KEY = "YOUR_INIT_KEY";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String SIGN_KEY_WG = "YOUR_SIGN_KEY_WG";
    public static final String SIGN_KEY_GHOME = "YOUR_SIGN_KEY_GHOME";
    public static final String SIGN_KEY_GM88 = "YOUR_SIGN_KEY_GM88";

    public static final int MENU_BAR_LEFT_TOP = 1;
    public static final int MENU_BAR_LEFT_BOTTOM = 2;
    public static final int MENU_BAR_RIGHT_TOP = 3;
    public static final int MENU_BAR_RIGHT_BOTTOM = 4;

    /**
     * Report codes: 0 init, 200 login, 210, 220 and 230 for the auto-login steps, 400 fail and 500
     * success; prelogin's 230 is larger than begin's 210 though declared first.
     */
    public static final int REPORT_DATA_TYPE_INIT = 0;
    public static final int REPORT_DATA_TYPE_LOGIN = 200;
    public static final int REPORT_DATA_TYPE_LOGIN_AUTO_PRELOGIN = 230;
    public static final int REPORT_DATA_TYPE_LOGIN_AUTO_BEGIN = 210;
    public static final int REPORT_DATA_TYPE_LOGIN_AUTO_LOGIN = 220;
    public static final int REPORT_DATA_TYPE_LOGIN_SUCCESS = 500;
    public static final int REPORT_DATA_TYPE_LOGIN_FAIL = 400;

    public static final String UNION_SDK_VERSION = "RC2.0";
    public static final String ASSETS_CHANNEL_MAIN_CLASS_FILE = "ywgamechannels";

    public static final String META_DATA_LOGIN_ORIENTATION_LANDSCAPE = "login_orientation_landscape";
    public static final String META_DATA_DEBUG_MODE = "yw_debug_mode";
    /**
     * The value is spelled CHANEL_NAME, and any lookup must use it exactly as written.
     */
    public static final String META_DATA_CHANNEL_NAME = "CHANEL_NAME";
    public static final String META_DATA_SUB_CHANNEL_NAME = "SUB_CHANNEL_NAME";

    // 开发者当前渠道配置文件
    public static final String ASSETS_YW_APP_INFO = "ywunioninfo";

    public static final String RAW_CHANNEL_PARAMS = "channel_params";
    public static final boolean showSpash = true;
}
