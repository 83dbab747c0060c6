/*
 * Static facade over the application's QDelivery. Each delivery* method fetches
 * WowApplication.instance().delivery() on every call, forwards to it and returns its value
 * unchanged. createDeliveryInstance builds the concrete delivery object, and the native methods
 * are how a delivery reports finished work back to native code. A few members do no forwarding:
 * the extend methods return fixed strings, and several hooks are empty.
 */
package cc.dorleno.jsfb.delivery;

import android.util.Log;

import cc.dorleno.jsfb.WowApplication;

public class QDeliveryHelper {

    /**
     * Returns a new QDeliveryIxleFen, typed as QDelivery, on each call; no instance is cached
     * here.
     */
    public static QDelivery createDeliveryInstance() {
        QDelivery _d;
        _d = new QDeliveryIxleFen();
        return _d;
    }

    /**
     * Each forwarder re-reads the delivery on every call, so no reference is held here and a
     * replaced delivery is reached at once.
     */
    public static boolean deliveryIsLogoDisplayed() {
        return WowApplication.instance().delivery().isLogoDisplayed();
    }

    public static boolean deliveryIsInited() {
        return WowApplication.instance().delivery().isInited();
    }

    public static boolean deliveryIsLoggedIn() {
        return WowApplication.instance().delivery().isLoggedIn();
    }

    public static boolean deliveryIsForceRelogin() {
        return WowApplication.instance().delivery().isForceRelogin();
    }

    public static boolean deliveryHasLogoutBtn() {
        return WowApplication.instance().delivery().hasLogoutBtn();
    }

    public static boolean deliveryHasBindBtn() {
        return WowApplication.instance().delivery().hasBindBtn();
    }

    public static void deliveryBindUser() {
        WowApplication.instance().delivery().bindUser();
    }

    /**
     * The devivery spelling is part of the method name; any caller that looks methods up by name
     * must use it exactly as written.
     */
    public static String deviveryChannelID() {
        return WowApplication.instance().delivery().channelID();
    }

    public static String deviveryTimeZone() {
        return WowApplication.instance().delivery().timeZone();
    }

    public static String deviveryChannelUserId() {
        return WowApplication.instance().delivery().channelUserId();
    }

    public static void deliverySetAppGrade() {
        WowApplication.instance().delivery().setAppGrade();
    }

    public static String deviverySubChannelID() {
        return WowApplication.instance().delivery().subChannelID();
    }

    public static String deviveryDeviceUUID() {
        return WowApplication.instance().delivery().deviceUUID();
    }

    public static String deliveryNickName() { //昵称
        return WowApplication.instance().delivery().nickName();
    }

    public static String deliverySessionId() {
        return WowApplication.instance().delivery().sessionId();
    }

    public static String deliveryUserId() {
        return WowApplication.instance().delivery().userId();
    }

    public static String deliveryName() {   //渠道名称
        return WowApplication.instance().delivery().deliveryName();
    }

    public static String deviveryDeviceIMEI() {  //设备IMEI
        return WowApplication.instance().delivery().deviceIMEI();
    }

    /**
     * Starts initialisation; completion is reported through nativeInitializeFinished, at once when
     * the delivery keeps the QDelivery default.
     */
    public static void deliveryInit() {
        WowApplication.instance().delivery().init();
    }

    /**
     * With the QDelivery default, this completes immediately and calls nativeLoginFinished before
     * returning.
     */
    public static void deliveryLogin() {
        WowApplication.instance().delivery().login();
    }

    public static void deliverySwitchAccount() { //切换账号
        WowApplication.instance().delivery().switchAccount();
    }

    /**
     * With the QDelivery default, this only clears the logged-in flag, and no native callback
     * follows.
     */
    public static void deliveryLogout() { //登出
        WowApplication.instance().delivery().logout();
    }

    public static void deliveryTerminate() { //平台注销方法的实现
        WowApplication.instance().delivery().terminate();
    }

    public static void deliveryOpenOrderRepair() {  //打开找不到订单链接
        WowApplication.instance().delivery().openOrderRepair();
    }

    public static void deliveryOnEvent(int eventID) {
        WowApplication.instance().delivery().onEvent(eventID);
    }

    public static void deliveryPay(String para) {
        WowApplication.instance().delivery().onPay(para);
    }

    public static void deliveryShareUrl(String param) {
        WowApplication.instance().delivery().shareUrl(param);

    }

    public static void deliveryOpenUrl(String paramInfo, String paraName) {
        WowApplication.instance().delivery().openUrl(paramInfo, paraName);
    }

    /**
     * An empty argument returns without calling the delivery. A null argument throws inside the
     * try and is only logged, as is any exception from the delivery. The info log runs only after
     * a successful call.
     */
    public static void openHttpsUrl(String paramInfo) {
        try {
            if (paramInfo.equals("")) {
                return;
            }
            WowApplication.instance().delivery().openHttpsUrl(paramInfo);
            Log.i("wow.java QDeliveryHelper", paramInfo);
        } catch (Exception e) {
            Log.d("", "openHttpsUrl :" + e.toString());
        }

    }

    public static void deliveryShareMedia() {
        WowApplication.instance().delivery().shareMedia();
    }

    public static void deliveryShareImage(String imagePath) {
        WowApplication.instance().delivery().shareImage(imagePath);
    }

    public static void deliveryPlaySdkVideo() {
        WowApplication.instance().delivery().playSdkVideo();
    }

    /**
     * Arguments go on in the same positions, so token, revenue and currency reach the delivery's
     * paraName, orderId and money parameters.
     */
    public static void deliveryReportAdjustData(String token, String revenue, String currency) {
        WowApplication.instance().delivery().reportAdjustData(token, revenue, currency);
    }

    /**
     * Does nothing; the tag code is dropped.
     */
    public static void deliverySetBuglyTag(int tagCode) {
    }

    /**
     * Logs the raw parameter at error level before forwarding it.
     */
    public static void deliveryOnGiftCodeComplite(String param) {
        Log.e("DldlWowActivity", "deliveryOnGiftCodeComplite params:" + param);
        WowApplication.instance().delivery().onGiftCodeComplite(param);
    }

    public static void deliveryCloseLogo() {


    }

    public static void deliveryOnEventWithGameDataForJson(String event, String value) {
        WowApplication.instance().delivery().onEventWithGameDataForJson(event, value);
    }

    /**
     * Forwards all seven arguments unchanged; grade arrives as the delivery's level argument.
     */
    public static void deliveryOnEventWithGameData(int gameEvent, String roleId, String roleName, String serverId, String serverName, String grade, String vipLevel) {
        WowApplication.instance().delivery().onEventWithGameData(gameEvent, roleId, roleName, serverId, serverName, grade, vipLevel);
    }

    /**
     * Same as deliveryOnEventWithGameData with one more int, which the delivery receives as extra.
     */
    public static void deliveryOnEventWithGameData2(int gameEvent, String roleId, String roleName, String serverId, String serverName, String grade, String vipLevel, int index) {
        WowApplication.instance().delivery().onEventWithGameData2(gameEvent, roleId, roleName, serverId, serverName, grade, vipLevel, index);
    }

    public static void deliveryDisplayLogo() { //显示logo
        WowApplication.instance().delivery().displayLogo();
    }

    /**
     * The QDelivery default returns false here.
     */
    public static boolean deliveryIsHasGuestLogin(){
            return WowApplication.instance().delivery().isHasGuestLogin();
    }

    public static void deliveryGuestLogin() { //访客登陆
        WowApplication.instance().delivery().guestLogin();
    }

    public static void deliveryOpenFloatWindow(int x, int y) { //显示浮窗
        WowApplication.instance().delivery().openFloatWindow(x, y);
    }

    public static void deliveryCloseFloatWindow() { //隐藏浮窗
        WowApplication.instance().delivery().closeFloatWindow();
    }

    public static boolean deliveryIsHasForum() {
        return WowApplication.instance().delivery().isHasForum();
    }

    public static void deliveryOpenForum() {
        WowApplication.instance().delivery().openForum();
    }

    public static boolean deliveryIsHasPlatformCenter() {
        return WowApplication.instance().delivery().isHasPlatformCenter();
    }

    public static void deliveryOpenPlatformCenter() {
        WowApplication.instance().delivery().openPlatformCenter();
    }

    public static boolean deliveryIsHasCustomerService() {
        return WowApplication.instance().delivery().isHasCustomerService();
    }

    public static void deliveryOpenCustomerService() {
        WowApplication.instance().delivery().openCustomerService();
    }

    /**
     * The extend methods return fixed text and never touch the delivery.
     */
    public static String deliveryExtend() {
        return "no delivery extend";
    }

    public static String deliveryExtend2(){
        return "no delivery extend2";
    }

    public static String deliveryExtend3(){
        return "no delivery extend3";
    }

    public static String deliveryExtend4(){
        return "no delivery extend4";
    }

    /*****你易码表，谨慎更改******/
    public static native void nativeInitializeFinished();

    /**
     * Each native needs a matching function in a loaded native library; calling one before the
     * library is loaded, or when no function matches, throws UnsatisfiedLinkError.
     */
    public static native void nativeLoginFinished();

    public static native void nativeSwitchAccountFinished();

    /**
     * The native side must keep these Java argument types; for example, errorMessage here is an
     * int, not a String.
     */
    public static native void nativeReceiveErrorCode(final int errorCode, final int errorMessage);

    public static native void nativeLogoutFinished();

    public static native void nativeShareUrlFinished(int errorCode, String errorMessage);

    public static native void nativePlaySdkVideoFinished(final int errorCode);

    public static native void nativeShareMediaFinished(int errorCode, String errorMessage);

    public static native void nativeShareImageFinished(final int errorCode, final String errorMessage);

    public static native void nativeReceiveGiftCode(final String giftCode, final int state);

    public static native void  nativeYwLoginFinished(String params);

    public static native void nativeBindFinished(int errorCode, String errorMessage);

//  渠道代码实现
    public static void ywLogin(){
    }

    /**
     * This and the other yw* hooks are empty, so a call returns without any effect.
     */
    public static void ywLoginOut(){
    }

    public static void ywEventData(String type, String parames){
    }
    public static void ywPay(String givingMcoin,String mcoin, String serverId, String userId){
    }
}
