package com.global.sdk.model;

/** The account's platform info (user.info): VIP level and platform coins. */
public class AccountPlatBalanceInfo {
    /**
     * Gson fills these by field name, so the answer keys are vipLevel and coins, both read as
     * text.
     */
    private String vipLevel, coins;

    public String getVipLevel() { return vipLevel; }
    public String getCoins() { return coins; }
}
