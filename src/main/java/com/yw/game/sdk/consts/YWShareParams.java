package com.yw.game.sdk.consts;

/**
 * 分享参数
 */
public class YWShareParams {
    /**
     * 链接分享
     */
    public static final int SHARE_TYPE_LINK = 1;
    /**
     * 图片分享
     */
    public static final int SHARE_TYPE_MEDIA = 2;
}
