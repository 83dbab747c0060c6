/*
 * Mutable value object carrying one order's identifiers, amount, product and payment parameters.
 * There is no validation, so any string field may be null and the amount may be any double.
 */
package com.ixlefen.commonsdk.entity;

public class YWGameOrderInfo {


    private String ywOrderId;
    private String orderCreateDateTime;
    /**
     * Stored as a double, so a fractional amount such as 0.1 is held in binary floating point and
     * may not be exact.
     */
    private double amount;
    private String productName;
    private String payParams;
    private String ywOpenId;

    /**
     * The argument order differs from the field order: productName comes before amount. Swapping a
     * string and the double would not compile, but swapping two string arguments would compile
     * silently.
     */
    public YWGameOrderInfo(String ywOrderId, String orderCreateDateTime, String productName, double amount, String payParams, String ywOpenId) {
        this.ywOrderId = ywOrderId;
        this.orderCreateDateTime = orderCreateDateTime;
        this.productName = productName;
        this.amount = amount;
        this.payParams = payParams;
        this.ywOpenId = ywOpenId;
    }

    public String getYwOrderId() {
        return ywOrderId;
    }

    public void setYwOrderId(String ywOrderId) {
        this.ywOrderId = ywOrderId;
    }

    public String getOrderCreateDateTime() {
        return orderCreateDateTime;
    }

    public void setOrderCreateDateTime(String orderCreateDateTime) {
        this.orderCreateDateTime = orderCreateDateTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public String getYwOpenId() {
        return ywOpenId;
    }

    public void setYwOpenId(String ywOpenId) {
        this.ywOpenId = ywOpenId;
    }

    @Override
    public String toString() {
        // Includes every field except ywOpenId.
        return "YWGameOrderInfo{" +
                "ywOrderId='" + ywOrderId + '\'' +
                ", orderCreateDateTime='" + orderCreateDateTime + '\'' +
                ", amount=" + amount +
                ", productName='" + productName + '\'' +
                ", payParams='" + payParams + '\'' +
                '}';
    }
}
