/*
 * Tests the repair of orders the channel took but the union server did not confirm. An unpaid pay
 * leaves one order in the local table. Once the server is told of the payment through notifyPaid,
 * that order is either confirmed from OrderCheckListDialog before the next pay goes ahead, or
 * confirmed at the next login.
 */
package com.ixlefen.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.ixlefen.commonsdk.entity.YWGameOrderInfo;
import com.ixlefen.commonsdk.ui.purchase.OrderCheckListDialog;
import com.ixlefen.commonsdk.util.YWGameOrderHelper;
import com.tellevel.gp.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderRepairTest extends ChannelSdkTestBase {

    /** Pays cp1 at the channel, but the union server has not heard of it: the order stays. */
    private YWGameOrderInfo unconfirmedOrder() throws Exception {
        // The pay ends in 8006 and exactly one order stays in the local table; paid is then set so
        // that the test's later pays go through.
        ScriptedChannel.pay = "unpaid";
        pay("cp1");
        waitFor(() -> event("pay ") != null);
        assertTrue(event("pay "), event("pay ").startsWith("pay 8006 "));
        List<YWGameOrderInfo> pending = YWGameOrderHelper.queryYWGameOrderFromDB(activity);
        assertEquals(1, pending.size());
        ScriptedChannel.pay = "paid";
        return pending.get(0);
    }

    @Test
    public void pendingOrderIsOfferedForRepairBeforeTheNextPay() throws Exception {
        login();
        YWGameOrderInfo order = unconfirmedOrder();
        // With an order pending, the next pay opens the check list, and no pay event arrives until
        // continue is clicked.
        pay("cp2");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderCheckListDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.order_check_listview);
        assertEquals(1, list.getAdapter().getCount());

        // the channel's notice reaches the server; the repair then confirms and drops the order
        server.notifyPaid(order.getYwOrderId());
        // The row's check button asks the server again, and the row disappears once the server
        // confirms the order.
        list.getAdapter().getView(0, null, list).findViewById(R.id.check_order_btn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(YWGameOrderHelper.queryYWGameOrderFromDB(activity).isEmpty());
        assertEquals(null, event("pay "));

        dialog.findViewById(R.id.continue_pay_btn).performClick();
        waitFor(() -> event("pay ") != null);
        assertTrue(event("pay "), event("pay ").startsWith("pay 8005 "));
    }

    @Test
    public void paidOrdersAreRepairedAtTheNextLogin() throws Exception {
        login();
        YWGameOrderInfo order = unconfirmedOrder();
        server.notifyPaid(order.getYwOrderId());
        // A login with null parameters repairs pending orders, so the table empties once the
        // server confirms the notified order.
        YWCommonSDK.getInstance().login(activity, null);
        waitFor(() -> YWGameOrderHelper.queryYWGameOrderFromDB(activity).isEmpty());
    }
}
