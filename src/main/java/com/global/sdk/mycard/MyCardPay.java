/*
 * Turns the pay screen's activity result into one SDK callback: 200 with the result text when the
 * screen returns RESULT_OK, and 201 otherwise.
 */
package com.global.sdk.mycard;

import android.app.Activity;
import android.content.Intent;

import com.global.sdk.manager.CallBackManager;

/** The result of the MyCard pay screen (request code REQUEST_CODE): 200 paid, 201 not paid. */
public class MyCardPay {
    /**
     * Must match the request code the pay screen was started with, or its result is dropped.
     */
    public static final int REQUEST_CODE = 9527;
    private static final MyCardPay instance = new MyCardPay();

    public static MyCardPay getInstance() {
        return instance;
    }

    /**
     * Results for other request codes are ignored, so this can be called from any
     * onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        // A null intent gives "", while an intent without the "result" extra gives the text "null"
        // through String.valueOf.
        String result = data == null ? "" : String.valueOf(data.getStringExtra("result"));
        // Any result code other than RESULT_OK, cancel included, is reported as 201.
        CallBackManager.makeCallBack(resultCode == Activity.RESULT_OK ? 200 : 201, result);
    }
}
