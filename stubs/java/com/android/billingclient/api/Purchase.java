package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's purchase: the signed purchase JSON as the store hands it out (see BillingClient). */
public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2;
    }

    private final String json;
    private final String signature;
    private final JSONObject data;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.data = new JSONObject(json);
    }

    public int getPurchaseState() {
        switch (data.optInt("purchaseState", 1)) {
            case 0: return PurchaseState.PURCHASED;
            case 4: return PurchaseState.PENDING;
            default: return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return data.has("orderId") ? data.optString("orderId") : null;
    }

    public boolean isAcknowledged() {
        return data.optBoolean("acknowledged", true);
    }

    public String getPurchaseToken() {
        return data.optString("token", data.optString("purchaseToken"));
    }

    public long getPurchaseTime() {
        return data.optLong("purchaseTime");
    }

    /**
     * Play Billing's Purchase has no such method; it gives the purchased product ids as a list
     * from getProducts().
     */
    String getProductId() {
        return data.optString("productId");
    }
}
