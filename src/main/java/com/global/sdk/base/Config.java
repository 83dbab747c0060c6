/*
 * Keeps one process-wide instance, created eagerly and fetched through getInstance, that other SDK
 * code writes into and reads from. Most members are plain getters and setters with no checks. The
 * derived ones fall back when their source is missing: the setting getters give null, "" or false
 * without settings, and the pay flag getters read whatever JSONObject setPayFlags last stored. The
 * promote name is not kept here but read from ConfigManager on each call.
 */
package com.global.sdk.base;

import android.content.Context;
import android.content.pm.PackageManager;

import com.global.sdk.model.DeviceAccount;
import com.global.sdk.model.FacebookUser;
import com.global.sdk.model.OrderInfoBean;
import com.global.sdk.model.PayInfo;
import com.global.sdk.model.SettingInfo;
import com.global.sdk.util.ConfigManager;
import com.gm.wzsgdcz.sdk.model.User;

import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The SDK's state in this process: device ids, channel flags, the account, the order, the role and the settings. */
public class Config {
    private static final Config instance = new Config();

    private String ad, gameId, uniqueGuid, fcmToken, loginEmail;
    private boolean qoo, sy, landscape, thirdNeedLogin, shouldShowAccess;
    private User mUser;
    private FacebookUser mFaceUser;
    private PayInfo mPayInfo;
    private OrderInfoBean orderInfo;
    private SettingInfo setting;
    /**
     * Starts empty, and setDeviceInfoList swaps null for a new empty list, so getDeviceInfoList
     * never returns null.
     */
    private List<DeviceAccount> deviceInfoList = new ArrayList<>();
    /**
     * Empty until the server's flags are stored, so before that every flag getter gives its
     * default.
     */
    private JSONObject payFlags = new JSONObject();
    private String role_id, user_name, global_role_id, server_id, server_name, zone_id, zone_name, vipLevel, roleLevel;

    public static Config getInstance() {
        return instance;
    }

    public String getAd() { return ad; }
    public void setAd(String ad) { this.ad = ad; }
    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getUniqueGuid() { return uniqueGuid; }
    public void setUniqueGuid(String guid) { uniqueGuid = guid; }
    public String getPromoteName() { return ConfigManager.getInstance().getValue("game", "promote"); }
    public boolean getQoo() { return qoo; }
    public void setQoo(boolean qoo) { this.qoo = qoo; }
    public boolean getSy() { return sy; }
    public void setSy(boolean sy) { this.sy = sy; }
    public boolean isLandscape() { return landscape; }
    public void setLandscape(boolean landscape) { this.landscape = landscape; }
    public String getFcmToken() { return fcmToken; }
    public void setFcmToken(String token) { fcmToken = token; }
    public String getLoginEmail() { return loginEmail; }
    public void setLoginEmail(String email) { loginEmail = email; }
    public boolean isThirdNeedLogin() { return thirdNeedLogin; }
    public void setThirdNeedLogin(boolean b) { thirdNeedLogin = b; }
    public boolean isShouldSHowAccess() { return shouldShowAccess; }
    public void setShouldSHowAccess(boolean b) { shouldShowAccess = b; }

    /**
     * Being logged in means only that a user is stored; setmUser(null) makes this false again.
     */
    public boolean isLogin() { return mUser != null; }
    public User getmUser() { return mUser; }
    public void setmUser(User user) { mUser = user; }
    public FacebookUser getmFaceUser() { return mFaceUser; }
    public void setmFaceUser(FacebookUser user) { mFaceUser = user; }
    public List<DeviceAccount> getDeviceInfoList() { return deviceInfoList; }
    public void setDeviceInfoList(List<DeviceAccount> list) { deviceInfoList = list == null ? new ArrayList<>() : list; }

    public PayInfo getmPayInfo() { return mPayInfo; }
    public void setmPayInfo(PayInfo payInfo) { mPayInfo = payInfo; }
    public OrderInfoBean getOrderInfo() { return orderInfo; }
    public void setOrderInfo(OrderInfoBean info) { orderInfo = info; }

    public SettingInfo getSetting() { return setting; }
    public void setSetting(SettingInfo s) { setting = s; }
    /**
     * Null without settings; the type of the payment value is left to the caller.
     */
    public Object getmPayment() { return setting == null ? null : setting.getPayment(); }
    /**
     * An absent setting and an absent type both give "", so callers can compare strings without a
     * null check.
     */
    public String getSettingAdType() { return setting == null || setting.getAd_type() == null ? "" : setting.getAd_type(); }
    public String getSettingShareType() { return setting == null || setting.getShare_type() == null ? "" : setting.getShare_type(); }
    /**
     * False without settings, so having no settings counts as not overseas.
     */
    public boolean isOverSeaIp() { return setting != null && setting.isOverSeaIp(); }

    /** Flags the server's pay notify answer gives for the purchase events. */
    public void setPayFlags(JSONObject flags) { payFlags = flags; }
    /**
     * optString with a null fallback gives null when the key is absent, unlike the value getter
     * below, which gives "". The boolean getters give false for a missing key.
     */
    public String getPayCurrency() { return payFlags.optString("pay_currency", null); }
    public boolean getFire_purchase_sev1() { return payFlags.optBoolean("fire_purchase_sev1"); }
    public String getFire_purchase_sev1_value() { return payFlags.optString("fire_purchase_sev1_value"); }
    public boolean getFire_ltv_over_1() { return payFlags.optBoolean("fire_ltv_over_1"); }
    public boolean getFire_ltv_over_2() { return payFlags.optBoolean("fire_ltv_over_2"); }
    public boolean getFire_ltv_over_4() { return payFlags.optBoolean("fire_ltv_over_4"); }
    public boolean getFire_paycnts_x2_over_2() { return payFlags.optBoolean("fire_paycnts_x2_over_2"); }

    public String getRole_id() { return role_id; }
    public void setRole_id(String v) { role_id = v; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String v) { user_name = v; }
    public String getGlobal_role_id() { return global_role_id; }
    public void setGlobal_role_id(String v) { global_role_id = v; }
    public String getServer_id() { return server_id; }
    public void setServer_id(String v) { server_id = v; }
    public String getServer_name() { return server_name; }
    public void setServer_name(String v) { server_name = v; }
    public String getZone_id() { return zone_id; }
    public void setZone_id(String v) { zone_id = v; }
    public String getZone_name() { return zone_name; }
    public void setZone_name(String v) { zone_name = v; }
    public String getVipLevel() { return vipLevel; }
    public void setVipLevel(String v) { vipLevel = v; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String v) { roleLevel = v; }

    /**
     * Returns 0 when no package by that name is installed.
     */
    public int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** MAC address of the first network interface that has one, "" when none does. */
    public static String getLocalMacAddressFromIp() {
        try {
            // Any exception while listing interfaces is caught below and ends in "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address give null or an empty array and are passed
                // over.
                if (mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                // Each byte becomes two lowercase hex digits, with a colon before every byte after
                // the first: bytes 0x0a, 0xff, 0x1b give "0a:ff:1b", since %02x prints a negative
                // byte as its unsigned value.
                for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
