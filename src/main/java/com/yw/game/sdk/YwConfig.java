/*
 * Holds process-wide SDK settings in a singleton created when the class loads: a Context supplied
 * by the caller, plus two constant strings for the key and the version.
 */
package com.yw.game.sdk;

import android.content.Context;

public class YwConfig {

    private static YwConfig mYwConfig = new YwConfig();

    private Context mContext;

    //DES密钥，直接写死
    private final String mDesKey = "YOUR_DES_KEY";

    //SDK版本
    private final String mSDKVersion = "1.0.0";

    private YwConfig() {
    }

    public static YwConfig getInstance() {
        return mYwConfig;
    }

    /**
     * 设置Context
     *
     * @param context Context
     */
    public YwConfig setContext(Context context) {
        // Returns this so calls can be chained; getContext returns null until this has been
        // called.
        this.mContext = context;
        return this;
    }

    public Context getContext() {
        return this.mContext;
    }

    public String getDesKey() {
        return mDesKey;
    }

    public String getSdkVersion() {
        return mSDKVersion;
    }
}
