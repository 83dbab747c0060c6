/*
 * A plain mutable holder with one getter and one setter per field. Nothing here checks or converts
 * values, and every value, prices included, is a String.
 */
package com.global.sdk.model;

/** The game's order as GMSDK.pay takes it, plus the price Google Play showed for it. */
public class OrderInfoBean {
    /**
     * googlePrice and googlePriceCode are kept apart from productPrice, so one object can carry
     * both the game's price and the price the store showed.
     */
    private String productPrice, developerinfo, productId, productName, roleId, roleName, serverId,
            notifyUrl, serverName, fromNoLimitPay, googlePrice, googlePriceCode;

    public String getProductPrice() { return productPrice; }
    public void setProductPrice(String v) { productPrice = v; }
    public String getDeveloperinfo() { return developerinfo; }
    public void setDeveloperinfo(String v) { developerinfo = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { productId = v; }
    public String getProductName() { return productName; }
    public void setProductName(String v) { productName = v; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String v) { roleId = v; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String v) { roleName = v; }
    public String getServerId() { return serverId; }
    public void setServerId(String v) { serverId = v; }
    public String getNotifyUrl() { return notifyUrl; }
    public void setNotifyUrl(String v) { notifyUrl = v; }
    public String getServerName() { return serverName; }
    public void setServerName(String v) { serverName = v; }
    public String getFromNoLimitPay() { return fromNoLimitPay; }
    public void setFromNoLimitPay(String v) { fromNoLimitPay = v; }
    public String getGooglePrice() { return googlePrice; }
    public void setGooglePrice(String v) { googlePrice = v; }
    public String getGooglePriceCode() { return googlePriceCode; }
    public void setGooglePriceCode(String v) { googlePriceCode = v; }
}
