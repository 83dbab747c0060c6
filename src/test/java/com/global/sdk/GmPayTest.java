/*
 * Exercises the pay path: GMSDK.doPay, the test server's orders, a store purchase and its notify,
 * plus the repair of kept purchases and the web pay page. Each test logs in a new guest whose
 * device id carries a random product id, so orders and owned purchases from other tests do not
 * interfere. A purchase is either queued for the next store request with purchaseByTest or placed
 * as already owned with ownedElsewhere. The tests then read the result code, the server's paid
 * total, the failed-notify list and owned().
 */
package com.global.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.model.OrderInfo;
import com.global.sdk.ui.WebViewActivity;
import com.global.sdk.ui.user.OrderActivity;
import com.global.sdk.util.PayInfoOrder;
import com.global.sdk.util.SerializeUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Paying: GMSDK.doPay -> server order -> Google Play (stand-in) -> pay notify -> acknowledge -> 200 -> consume; repair; web pay. */
public class GmPayTest extends GmScreenTestBase {
    /**
     * A new value per test: "gem_" plus eight characters of a UUID, also reused in the device id.
     */
    private String product;

    @Before
    public void logIn() {
        product = "gem_" + UUID.randomUUID().toString().substring(0, 8);
        GmHttpManager.doFastLogin("device-" + product, new HttpRequestCallback());
        until(() -> Config.getInstance().isLogin());
    }

    /**
     * fromNoLimitPay "0" takes the store path here, while "1" opens the web pay page in the last
     * test.
     */
    private void pay(String price, String fromNoLimitPay) {
        Map<String, String> order = new HashMap<>();
        order.put("productPrice", price);
        order.put("productId", product);
        order.put("productName", "60 gems");
        order.put("extra", "cp-order-1");
        order.put("roleId", "r1");
        order.put("serverId", "s1");
        order.put("fromNoLimitPay", fromNoLimitPay);
        GMSDK.doPay(order);
    }

    /**
     * The purchase token is derived from the order id, and the purchase starts unacknowledged.
     */
    private String purchase(String googleOrderId) throws Exception {
        return new JSONObject().put("orderId", googleOrderId).put("productId", product).put("purchaseTime", 1700000000000L)
                .put("purchaseState", 0).put("purchaseToken", "token-" + googleOrderId).put("acknowledged", false).toString();
    }

    private void boughtElsewhere(String googleOrderId) throws Exception {
        ownedElsewhere(purchase(googleOrderId), product);
        until(() -> owned().contains(googleOrderId));
    }

    /** How many orders the server holds for the player. */
    private static int orders() {
        // A one-element array lets the anonymous callback write the result; -1 marks that no
        // answer has come yet.
        int[] total = {-1};
        // Asks for page 0 with 20 rows, but only getTotal is read, so the count does not depend on
        // the page size.
        GmHttpManager.getOrderList(0, 20, new HttpRequestCallback() {
            @Override
            public void onSuccessObj(Object data) {
                total[0] = ((OrderInfo) data).getTotal();
            }
        });
        until(() -> total[0] >= 0);
        return total[0];
    }

    private void cancelledPay() {
        pay("4.99", "0");
        // With no purchase queued for the store, the pay ends in code 201.
        assertEquals("pay cancel", waitFor(201));
    }

    @Test
    public void googlePlayAnswersUnpaidSoThePayEndsIn201() {
        cancelledPay();
        assertEquals("[]", owned());
    }

    @Test
    public void aPurchaseIsNotifiedAcknowledgedReportedAndConsumed() throws Exception {
        String json = purchase("GPA.0001-" + product);
        BillingClient.purchaseByTest(json, sign(json));
        pay("4.99", "0");
        JSONObject paid = new JSONObject(waitFor(200).toString());
        assertEquals(product, paid.getString("productId"));
        assertEquals("cp-order-1", paid.getString("extra"));
        assertEquals(4.99, server.account(Config.getInstance().getmUser().getUid()).paid, 0.001);
        assertTrue(PayInfoOrder.doGetNotifyFailed().isEmpty());
        // The consume is checked only after two seconds of main-looper time have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[]", owned());
    }

    @Test
    public void aPurchaseTheServerRefusesIsKeptThenBuyingItAgainIsAlreadyOwned() throws Exception {
        String json = purchase("GPA.0002-" + product);
        // The signature is made over the JSON plus a trailing space, so it does not cover the
        // purchase text, and the server refuses the notify with errorno 4.
        BillingClient.purchaseByTest(json, sign(json.replace("4.99", "0.01") + " "));
        pay("4.99", "0");
        assertEquals(4, new JSONObject(waitFor(202).toString()).getInt("errorno"));
        // The refused purchase is kept both in the failed-notify list and as an owned purchase.
        assertEquals(1, PayInfoOrder.doGetNotifyFailed().size());
        assertTrue(owned().contains("GPA.0002"));

        // the kept purchase is repaired (refused again), then GMSDK.pay makes its one order
        pay("4.99", "0");
        assertEquals(1, new JSONObject(waitFor(202).toString()).getInt("errorno"));
        until(() -> owned().equals("[]"));
        // There are two orders, one from each doPay, and the refused purchase adds nothing to the
        // paid total.
        assertEquals(2, orders());
        assertEquals(0, server.account(Config.getInstance().getmUser().getUid()).paid, 0.001);
    }

    @Test
    public void theLoginRepairCreditsAPurchaseToTheOneOpenOrder() throws Exception {
        // A single cancelled pay leaves exactly one open order, which checkOrderRepair can credit
        // the purchase to.
        cancelledPay();
        boughtElsewhere("GPA.0003-" + product);
        GMSDK.checkOrderRepair();
        assertEquals(product, new JSONObject(waitFor(200).toString()).getString("productId"));
        assertEquals(4.99, server.account(Config.getInstance().getmUser().getUid()).paid, 0.001);
    }

    @Test
    public void aPurchaseOfSeveralOpenOrdersLeadsToTheOrderRepairScreen() throws Exception {
        // Two cancelled pays leave two open orders, so the purchase is not credited to either. The
        // pay shows a dialog whose OK opens OrderActivity, and the purchase stays in the notify
        // list.
        cancelledPay();
        cancelledPay();
        boughtElsewhere("GPA.0004-" + product);
        pay("4.99", "0");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.gm_dialog_ok).performClick();
        open(OrderActivity.class);
        assertFalse(dialog.isShowing());
        assertTrue(SerializeUtils.getInstance().getPayNotifyList().get(0).getPurchaseData().contains("GPA.0004"));
        assertEquals(0, server.account(Config.getInstance().getmUser().getUid()).paid, 0.001);
        assertEquals(1, new JSONObject(waitFor(202).toString()).getInt("errorno"));
    }

    @Test
    public void theWebPayPageReportsPaymentThroughItsBridge() throws Exception {
        pay("9.99", "1");
        WebViewActivity page = open(WebViewActivity.class);
        WebView web = page.findViewById(R.id.weblogin_wv);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/gm/pay/esg?order_id=GM"));
        boolean[] proceeded = {false};
        // The SSL error argument is null; the test checks only that pressing the dialog's positive
        // button never calls proceed on the handler.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(proceeded[0]);
        // The JavaScript interface is fetched as Object, so paySucc is called through reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("GmGameInfo");
        bridge.getClass().getMethod("paySucc").invoke(bridge);
        JSONObject paid = new JSONObject(waitFor(200).toString());
        assertEquals("9.99", paid.getString("price"));
        assertTrue(page.isFinishing());
    }
}
