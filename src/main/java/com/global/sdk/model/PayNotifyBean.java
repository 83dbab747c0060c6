/*
 * A mutable holder for one purchase, with one getter and one setter per field.
 */
package com.global.sdk.model;

import java.io.Serializable;

/** A Google purchase kept until the server has been told of it (and for the order repair screen). */
public class PayNotifyBean implements Serializable {
    private String orderId, purchaseData, dataSignature, purchaseId, notifyUrl, developerPayload, productName, productPrice;
    /**
     * A long that stays 0 until setOrderTime is called.
     */
    private long orderTime;

    public String getOrderId() { return orderId; }
    public void setOrderId(String v) { orderId = v; }
    public String getPurchaseData() { return purchaseData; }
    public void setPurchaseData(String v) { purchaseData = v; }
    public String getDataSignature() { return dataSignature; }
    public void setDataSignature(String v) { dataSignature = v; }
    public String getPurchaseId() { return purchaseId; }
    public void setPurchaseId(String v) { purchaseId = v; }
    public String getNotifyUrl() { return notifyUrl; }
    public void setNotifyUrl(String v) { notifyUrl = v; }
    public String getDeveloperPayload() { return developerPayload; }
    public void setDeveloperPayload(String v) { developerPayload = v; }
    public String getProductName() { return productName; }
    public void setProductName(String v) { productName = v; }
    public String getProductPrice() { return productPrice; }
    public void setProductPrice(String v) { productPrice = v; }
    public long getOrderTime() { return orderTime; }
    public void setOrderTime(long v) { orderTime = v; }
}
