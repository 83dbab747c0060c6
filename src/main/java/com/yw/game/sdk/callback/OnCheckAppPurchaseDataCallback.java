/*
 * Delivers two string lists on a successful purchase-data check, or a bare failure.
 */
package com.yw.game.sdk.callback;

import java.util.List;

public interface OnCheckAppPurchaseDataCallback {
    void onSuccess(List<String> linkChargeSdPCode, List<String> linkChargePCode);

    void onFail();
}
