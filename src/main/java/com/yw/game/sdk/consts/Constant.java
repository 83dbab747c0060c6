/*
 * Fixed strings for a cache folder path, an action name, two separate database names and the SDK
 * version, plus database version 1.
 */
package com.yw.game.sdk.consts;

/**
 * 常用常量
 * @Title: Constant.java
 * @Description: 常用常量
 */
public class Constant {
    public static final String SD_CACHE_DIR = "LinChu/Cache";
    public static final String OFFICIAL_BIND_USER_ACTION = "com.dldl.official.bind.action";
    public static final String DATABASE_NAME = "rt_file_db";
    public static final int DATABASE_VERSION = 1;
    public static final String DB_NAME = "LinChu_db.db";
    /**
     * sdk版本号
     */
    public static final String VERSION_NAME = "1.5.2";
}
