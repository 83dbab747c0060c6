package com.global.sdk.ad;

/** Why a rewarded video did not pay out: 1 no settings, 2 ads turned off, 3 failed to show, 4 closed before the end. */
public class GmAdError {
    /**
     * Holds 0, which is none of the listed reasons, until it is set.
     */
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
