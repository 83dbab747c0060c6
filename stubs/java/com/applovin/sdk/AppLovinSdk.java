package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AppLovin SDK (an ad service that cannot be had here): it logs what it is told. */
public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    /**
     * Only logs; AppLovin starts its SDK here.
     */
    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initializeSdk");
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setUserIdentifier(String id) {
        Log.i("AppLovinSdk", "setUserIdentifier " + id);
    }
}
