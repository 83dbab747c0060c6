package com.global.sdk;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Tells the SDK's own screens about a state change (100: initialised) by a local broadcast. */
public class UserControl {
    public static final String ACTION = "com.global.sdk.USER_CONTROL";

    public static void sendMsg(int what) {
        // With no activity there is no context for the broadcast manager, so the message is
        // dropped.
        if (GMSDK.getActivity() == null) return;
        LocalBroadcastManager.getInstance(GMSDK.getActivity())
                .sendBroadcast(new Intent(ACTION).putExtra("what", what));
    }
}
