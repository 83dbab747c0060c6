package com.yw.game.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.ixlefen.commonsdk.util.Md5;
import com.yw.game.sdk.consts.ChannelMap;
import com.yw.game.sdk.consts.Consts;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel this build belongs to and the common values of every union server call.
 */
public class ChannelSDKUtils {

    /**
     * The channel name from the manifest meta-data CHANEL_NAME; "" when there is none.
     */
    public static String getChannel(Context context) {
        String name = Utils.getMetaString(context, Consts.META_DATA_CHANNEL_NAME);
        // getMetaString gives the text "null" for a missing key
        return "null".equals(name) ? "" : name;
    }

    /**
     * The channel's number in ChannelMap; -1 for none or an unknown name.
     */
    public static int getChannelId(Activity activity) {
        return new ChannelMap().get(getChannel(activity));
    }

    /**
     * The manifest meta-data SUB_CHANNEL_NAME (an integer); 0 when there is none.
     */
    public static int getSubChannelId(Activity activity) {
        return Utils.getMetaInt(activity, Consts.META_DATA_SUB_CHANNEL_NAME);
    }

    public static String getRamdomNonce() {
        // Gives 32 lower-case hex characters, because UUID's text form is lower case.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The sign of a union server call: MD5 (lower-case hex) of nonce, timestamp and the sign key.
     */
    public static String getParamSign(String nonce, long timestamp) {
        // The timestamp goes in as decimal text, so 1000 becomes "1000". The order of the three
        // values is part of the sign.
        return Md5.getMd5(nonce, String.valueOf(timestamp), Consts.SIGN_KEY);
    }

    public static String getUnionSDKVersion() {
        return Consts.UNION_SDK_VERSION;
    }

    /**
     * The JSON text handed to the game with a failure: {"resultCode": code, "resultDesc": msg}.
     */
    public static String generateResultMsg(int code, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", code);
            // A null msg leaves resultDesc out, because org.json's put drops null values.
            result.put("resultDesc", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * The asset ywgamechannels: {channel name: adapter class name}; null when it is missing.
     */
    public static JSONObject getChannelClassJson(Activity activity) {
        return Utils.getAssetsJson(activity, Consts.ASSETS_CHANNEL_MAIN_CLASS_FILE);
    }
}
