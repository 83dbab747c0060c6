package com.naver.glink.android.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in of the Naver Cafe SDK (Glink), which is not served: keeps the cafe's settings and opens
 * its own search screens ({@link CafeActivity}) over the posts it holds itself.
 */
public final class Glink {

    static int cafeId;

    private Glink() {
    }

    public static void init(Activity activity, String clientId, String clientSecret, int cafeId) {
        Glink.cafeId = cafeId;
    }

    public static void startHome(Activity activity) {
        activity.startActivity(new Intent(activity, CafeActivity.class));
    }
}
