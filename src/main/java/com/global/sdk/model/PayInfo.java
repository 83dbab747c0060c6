package com.global.sdk.model;

/** The server order a Google purchase is made for: its id, the game's notify URL and the product id. */
public class PayInfo {
    /**
     * developerPayload holds the server order id and purchaseId the product id, as the class
     * comment gives them.
     */
    private final String developerPayload, notify_url, purchaseId;

    /**
     * The order is payload, notify URL, product id. All three are Strings, so a swap still
     * compiles.
     */
    public PayInfo(String developerPayload, String notifyUrl, String purchaseId) {
        this.developerPayload = developerPayload;
        this.notify_url = notifyUrl;
        this.purchaseId = purchaseId;
    }

    public String getDeveloperPayload() { return developerPayload; }
    public String getNotify_url() { return notify_url; }
    public String getPurchaseId() { return purchaseId; }
}
