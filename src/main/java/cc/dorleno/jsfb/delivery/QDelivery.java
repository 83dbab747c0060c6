/*
 * Base channel adapter that the game reaches through QDeliveryHelper; it holds session and device
 * state and gives a default for each platform action. Defaults either do nothing or complete at
 * once by calling the matching *_finished method, which updates a flag and reports to native code.
 * Subclasses override the actions and call those finish methods when their own work ends. Some
 * finish methods post the native call to the GL thread through Wow.instance(), while others make
 * it on the caller's thread.
 */
package cc.dorleno.jsfb.delivery;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import cc.dorleno.jsfb.Wow;

public class QDelivery {
    /**
     * Native code reads this through deliveryName(); subclasses can replace it.
     */
    protected String _deliveryName = "ywmb";
    /**
     * This class has no setter for this flag or _isFromLogout, so each stays false unless a
     * subclass or same-package code assigns it.
     */
    protected boolean _isForceRelogin = false;
    protected boolean _isInited = false;
    protected boolean _isLoggedIn = false;
    protected boolean _isLogoDisplayed = false;
    protected boolean _isFromLogout = false;
    protected boolean _hasLogoutBtn = false;
    protected boolean _hasBindBtn = false;

    /**
     * All string state starts as "" rather than null, so getters return "" until a setter runs; a
     * setter given null stores null.
     */
    protected String _channelID = "";
    protected String _subChannelID = "";
    protected String _deviceUUID = "";
    protected String _timeZone = "";
    protected String _channelUserId = "";
    protected String _nickName = "";
    protected String _sessionId = "";
    protected String _userId = "";
    protected String _errorMessage = "";
    protected String _deviceIMEI = "";

    public String deviceIMEI() {
        return _deviceIMEI;
    }

    public String deliveryName() {
        return _deliveryName;
    }

    public boolean isInited() {
        return _isInited;
    }

    public boolean isLoggedIn() {
        return _isLoggedIn;
    }

    public boolean isForceRelogin() {
        return _isForceRelogin;
    }

    public boolean isLogoDisplayed() {
        return _isLogoDisplayed;
    }

    public boolean hasLogoutBtn() {
        return _hasLogoutBtn;
    }

    public boolean hasBindBtn() {
        return _hasBindBtn;
    }

    public String channelID() {
        return _channelID;
    }

    public String subChannelID() {
        return _subChannelID;
    }

    public String deviceUUID() {
        return _deviceUUID;
    }

    public String nickName() {
        return _nickName;
    }

    public String sessionId() {
        return _sessionId;
    }

    public String userId() {
        return _userId;
    }

    public String timeZone(){
        return _timeZone;
    }

    public String channelUserId(){
        return _channelUserId;
    }

    public void setDeviceIMEI(String imei) {
        _deviceIMEI = imei;
    }

    public void setChannelID(String channelID) {
        _channelID = channelID;
    }

    public void setSubChannelID(String subChannelID) {
        _subChannelID = subChannelID;
    }

    public void setDeviceUUID(String deviceUUID) {
        _deviceUUID = deviceUUID;
    }

    public void setTimeZone(String timeZone){_timeZone = timeZone;}

    public void setChannelUserId(String channelUserId){_channelUserId = channelUserId;}

    public void setIsLogoDisplayed(boolean isDisplayed) {  //当页面展示logo的时候，设置此属性为true
        _isLogoDisplayed = isDisplayed;
    }

    public void setHasLogoutBtn(boolean hasLogoutBtn) {
        _hasLogoutBtn = hasLogoutBtn;
    }

    public void setHasBindBtn(boolean hasBindBtn) {
        _hasBindBtn = hasBindBtn;
    }

    public void setNickName(String nickName) {
        _nickName = nickName;
    }

    public void setSessionID(String sessionId) {
        _sessionId = sessionId;
    }

    public void setUserID(String userId) {
        _userId = userId;
    }

    /**
     * Only the message is stored; the code argument is not kept.
     */
    public void setErrorMessage(String message, int code) {
        _errorMessage = message;
    }

    public void setAppGrade() {

    }

    public void openForum() {
    }

    public void openPlatformCenter() {
    }

    public void openCustomerService() {
    }

    public void terminate() {

    }

    /**
     * The default init finishes at once; a subclass that starts a platform SDK calls init_finished
     * when that work is done.
     */
    public void init() {
        init_finished();
    }

    /**
     * The flag is set before native code is told, so a deliveryIsInited query made from inside
     * that callback already sees true.
     */
    public void init_finished() {
        _isInited = true;
        QDeliveryHelper.nativeInitializeFinished();
    }

    public void login() {
        login_finished();
    }

    /**
     * Same order as init_finished: the flag is set before native code is told.
     */
    public void login_finished() {
        _isLoggedIn = true;
        QDeliveryHelper.nativeLoginFinished();
    }

    public void bindUser() {
    }

    public void logout() {
        logout_finished();
    }

    /**
     * Only clears the flag; no native callback is sent from here.
     */
    public void logout_finished() {
        _isLoggedIn = false;
    }

    public void switchAccount() { //切换账号方式决策
        switch_account_finish();
    }

    /**
     * Reports to native code without changing any login state.
     */
    public void switch_account_finish() {
        QDeliveryHelper.nativeSwitchAccountFinished();
    }

    /*扩展接口，请根据需要进行实现*/
    public void displayLogo() { //显示logo
        setIsLogoDisplayed(true);
    }

    /**
     * The default of false reports no guest login, yet guestLogin still completes a normal login.
     */
    public boolean isHasGuestLogin(){
        return false;
    }

    public void guestLogin() { //访客登陆
        login_finished();

    }

    public void openFloatWindow(int x, int y) { //显示浮窗
    }

    public void closeFloatWindow() { //隐藏浮窗
    }

    /**
     * Like isHasGuestLogin, these defaults report the feature as absent, and the matching open*
     * methods do nothing here.
     */
    public boolean isHasForum(){  //是否有论坛
        return false;
    }

    public boolean isHasPlatformCenter(){ //是否有平台中心
        return false;
    }

    public boolean isHasCustomerService(){//是否有客服中心
        return false;
    }

    public void onEvent(int eventId) {
    }

    public void onEventWithGameData(int eventId, String roleId, String roleName, String serverId, String serverName,
                                    String level, String vipLevel) {
    }

    public void onEventWithGameData2(int eventId, String roleId, String roleName, String serverId, String serverName,
                                     String level, String vipLevel, int extra){
    }

    public void onEventWithGameDataForJson(String event, String value) {

    }

    public void onPay(String payNfo) {
    }

    public void shareUrl(String param) {

    }

    /**
     * Unlike shareImage_finish, this calls native code directly on the caller's thread.
     */
    public void shareUrl_finished(int errorCode, String errorMessage) {
        QDeliveryHelper.nativeShareUrlFinished(errorCode, errorMessage);
    }

    public void openOrderRepair() {
    }

    public void shareImage(String imagePath) {
    }

    /**
     * Posts to the GL thread so the native callback runs there; the arguments are final so the
     * Runnable can capture them.
     */
    public void shareImage_finish(final int errorCode, final String errorMessage) {
        Log.d("onShareClick","onShareClick(), onShareClick:");
        Wow.instance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                QDeliveryHelper.nativeShareImageFinished(errorCode, errorMessage);
            }
        });
    }

    public void playSdkVideo() {
    }

    public void shareMedia() {
    }

    public void shareMedia_finish(int errorCode, String errorMessage) {
        QDeliveryHelper.nativeShareMediaFinished(errorCode, errorMessage);
    }

    public void playSdkVideo_finish(final int errorCode) {
        Wow.instance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                QDeliveryHelper.nativePlaySdkVideoFinished(errorCode);
            }
        });
    }

    /**
     * The int is passed on as the native state argument.
     */
    public void onReceivedGiftCode(String giftCode, int errorMessage) {
        QDeliveryHelper.nativeReceiveGiftCode(giftCode, errorMessage);
    }

    public void reportAdjustData(String paraName, String orderId, String money) {
    }

    public void openUrl(String url, String paraName) {
    }

    public void openHttpsUrl(String url) {
    }

    public void onGiftCodeComplite(String param) {

    }

    public void setToolBarVisible(boolean isVisible) {
    }

    /**
     * Lifecycle hooks with empty defaults; a subclass receives these calls only if the activity
     * forwards them.
     */
    public void onActivityStart() {

    }

    public void onActivityStop() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    public void onActivitySaveInstanceState(Bundle outState) {

    }

    public void onActivityNewIntent(Intent intent) {

    }

    public void onActivityConfigurationChanged(Configuration newConfig) {

    }

    public void onActivityReStart() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

    }

    /**
     * Posted to the GL thread like shareImage_finish; errorCode and errorMessage are effectively
     * final, so the Runnable can capture them.
     */
    public void bind_finished(int errorCode, String errorMessage) {
        Wow.instance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                QDeliveryHelper.nativeBindFinished(errorCode, errorMessage);
            }
        });
    }

}
