package com.global.sdk.base;

/** SharedPreferences keys of the play-time counters and the saved role lists. */
public class EventInfo {
    public static final String SP_GAME_LIVE_TIME = "sp_game_live_time";
    public static final String SP_APP_LIVE_TIME = "sp_app_live_time";
    public static final String SP_GAME_ROLE_LIST_INFO = "sp_game_role_list_info";
}
