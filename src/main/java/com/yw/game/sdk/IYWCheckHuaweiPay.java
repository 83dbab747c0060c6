/*
 * Declares a purchase-data check answered through a callback, and consumption of a purchase by its
 * token.
 */
package com.yw.game.sdk;

import android.app.Activity;

import com.yw.game.sdk.callback.OnCheckAppPurchaseDataCallback;

public interface IYWCheckHuaweiPay {
    void checkAppPurchaseData(Activity mActivity, OnCheckAppPurchaseDataCallback callback);
    void consumePurchase(Activity mActivity, String purchaseToken);
}
