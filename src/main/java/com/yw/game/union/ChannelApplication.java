package com.yw.game.union;

import android.app.Application;

import com.global.sdk.GMSDK;

/**
 * The channel layer's application, the base of YWCommonApplication. onCreate is where a channel's
 * application-level start belongs (the call its SDK needs before any activity exists).
 */
public class ChannelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once per process, before any activity of the app is created.
        GMSDK.initApplication(this);
    }
}
