/*
 * Gson fills this from the "setting" object. Evaluation, AdsRule and Customer are null when their
 * keys are missing, and is_oversea_ip is then false.
 */
package com.global.sdk.model;

/** The game's system settings (system.get_setting): rating prompts, ad rules, customer service, switches. */
public class SettingInfo {
    private Evaluation evaluation;
    private AdsRule ads_rule;
    private Customer customer;
    private String ad_type, share_type, payment;
    /**
     * is_oversea_ip is read through isOverSeaIp.
     */
    private boolean is_oversea_ip;

    public Evaluation getEvaluation() { return evaluation; }
    public AdsRule getAds_rule() { return ads_rule; }
    public Customer getCustomer() { return customer; }
    public String getAd_type() { return ad_type; }
    public String getShare_type() { return share_type; }
    public String getPayment() { return payment; }
    public boolean isOverSeaIp() { return is_oversea_ip; }

    /**
     * Gson builds these nested classes through their no-argument constructors, so the ""
     * initializers hold for any key the answer leaves out; a key sent as JSON null still sets
     * null.
     */
    public static class Evaluation {
        private String play_time = "", game_level = "", roast_link = "";

        public String getPlay_time() { return play_time; }
        public String getGame_level() { return game_level; }
        public String getRoast_link() { return roast_link; }
    }

    public static class AdsRule {
        private String priority = "", polls_num = "", polls_list = "";

        public String getPriority() { return priority; }
        public String getPolls_num() { return polls_num; }
        public String getPolls_list() { return polls_list; }
    }

    public static class Customer {
        private String facebook_pageid = "";

        public String getFacebook_pageid() { return facebook_pageid; }
    }
}
