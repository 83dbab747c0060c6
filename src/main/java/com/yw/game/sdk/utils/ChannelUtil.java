package com.yw.game.sdk.utils;

import android.content.Context;

/**
 * Kinds of channel by the ChannelMap name: the official ones ("official", "official1" to
 * "official6") and the official ones fed by ads ("officialtxvideo", "officialgdt").
 */
public class ChannelUtil {

    public static boolean isOfficial(Context context) {
        // The pattern takes any single digit and must match the whole name: "official9" counts,
        // "official12" does not.
        return ChannelSDKUtils.getChannel(context).matches("official\\d?");
    }

    public static boolean isADOfficial(Context context) {
        String channel = ChannelSDKUtils.getChannel(context);
        return "officialtxvideo".equals(channel) || "officialgdt".equals(channel);
    }
}
