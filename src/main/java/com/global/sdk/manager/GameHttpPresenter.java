package com.global.sdk.manager;

import java.util.Map;

/** Sends requests whose answer nobody waits for. */
public class GameHttpPresenter {
    /**
     * No model and no callback: the answer only goes through GmHttpPresenter's checks.
     */
    public static void doNeedNotResult(Map<String, String> params) {
        GmHttpPresenter.request(params, null, null);
    }
}
