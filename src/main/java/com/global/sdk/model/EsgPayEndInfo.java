package com.global.sdk.model;

/** The web pay page's end report: result type (1 done, 2 more to pay, 3 closed), amount text, remark. */
public class EsgPayEndInfo {
    /**
     * resultType is text, so compare it with "1", "2" and "3", not with numbers.
     */
    private String resultType, amount_text, remark;

    public String getResultType() { return resultType; }
    public String getAmount_text() { return amount_text; }
    public String getRemark() { return remark; }
}
