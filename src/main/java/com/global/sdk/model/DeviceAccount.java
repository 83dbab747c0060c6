package com.global.sdk.model;

/** A guest account an earlier install on this device (same advertising id) made: its device number and user. */
public class DeviceAccount {
    /**
     * The names match the JSON keys of the "accounts" entries, and last_time is kept as text.
     */
    private String device_no, uid, nickname, last_time;

    public String getDevice_no() { return device_no; }
    public String getUid() { return uid; }
    public String getNickname() { return nickname; }
    public String getLast_time() { return last_time; }
}
