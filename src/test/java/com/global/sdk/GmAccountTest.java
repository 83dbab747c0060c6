/*
 * Exercises the account screens GMSDK opens after a guest login. These are binding the guest to a
 * name and password and logging back in with them, the user centre's info and links, the order
 * list with repair, and the customer-service FAQ, question and reply flow. Each test logs in
 * through guestLogin first. Screens come from open, and results are read from waitFor, toasts,
 * list adapters and notifications.
 */
package com.global.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.AiHelpManager;
import com.global.sdk.manager.GameHttpManager;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.ui.BindAndKefuActivity;
import com.global.sdk.ui.login.NewLoginActivity;
import com.global.sdk.ui.login.SingleLoginActivity;
import com.global.sdk.ui.user.OrderActivity;
import com.global.sdk.ui.user.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account's screens: bind, user centre, orders, customer service and FAQ. */
public class GmAccountTest extends GmScreenTestBase {

    private void guestLogin() {
        // singleLogin(0) leads to the single login screen; its fast-login button logs in a guest,
        // and waitFor(113) holds the test until that code arrives.
        GMSDK.singleLogin(0);
        click(open(SingleLoginActivity.class), R.id.gm_fast_login_btn);
        waitFor(113);
    }

    @Test
    public void showBindBindsTheGuestToAnAccountWithAPassword() {
        guestLogin();
        String guest = Config.getInstance().getmUser().getUid();
        GMSDK.showBind();
        BindAndKefuActivity screen = open(BindAndKefuActivity.class);
        type(screen, R.id.gm_login_user, "bob");
        // A five-character password is refused with a toast asking for 6 or more characters, and
        // the screen stays open for a second try.
        type(screen, R.id.gm_login_pwd, "short");
        click(screen, R.id.gm_login_register);
        until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("6 or more"));
        type(screen, R.id.gm_login_pwd, "longer1");
        click(screen, R.id.gm_login_register);
        // Binding returns "1" for code 601, closes the screen and keeps the guest's uid.
        assertEquals("1", waitFor(601));
        assertTrue(screen.isFinishing());
        assertEquals(guest, Config.getInstance().getmUser().getUid());

        // With the user cleared, the login below must authenticate from the name and password, and
        // it gets back the uid the guest had.
        Config.getInstance().setmUser(null);
        GMSDK.showLogin();
        NewLoginActivity login = open(NewLoginActivity.class);
        type(login, R.id.gm_login_user, "bob");
        type(login, R.id.gm_login_pwd, "longer1");
        click(login, R.id.gm_login_account);
        waitFor(113);
        assertEquals(guest, Config.getInstance().getmUser().getUid());
    }

    @Test
    public void userCenterShowsTheAccountAndLeadsToTheSdkScreens() {
        // Waits for the settings before logging in.
        until(() -> Config.getInstance().getSetting() != null);
        guestLogin();
        GMSDK.showUserCenter();
        UserCenterActivity screen = open(UserCenterActivity.class);
        TextView info = screen.findViewById(R.id.gm_uc_info);
        // The info text fills in after the screen opens, so the test waits for its VIP line before
        // checking that the uid is shown.
        until(() -> info.getText().toString().contains("VIP: 0"));
        assertTrue(info.getText().toString().contains(Config.getInstance().getmUser().getUid()));
        // Each button starts its screen and open picks that screen up, so the clicks and opens
        // must stay in this order; the switch button also finishes the user centre.
        click(screen, R.id.gm_uc_order);
        open(OrderActivity.class);
        click(screen, R.id.gm_uc_service);
        open(AiHelpManager.CustomerActivity.class);
        click(screen, R.id.gm_uc_switch);
        open(NewLoginActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void orderScreenListsTheOrdersAndStartsRepair() {
        guestLogin();
        // Creates one order, so the list settles on exactly one entry showing Gem pack.
        GameHttpManager.doCreatOrder(activity, "esgpay", "0", 0, "", "Gem pack", "0.99", "gems1", "", "r1", "s1", new HttpRequestCallback());
        GMSDK.showOrderRepair();
        OrderActivity screen = open(OrderActivity.class);
        ListView list = screen.findViewById(R.id.gm_order_list);
        until(() -> list.getCount() == 1 && list.getAdapter().getItem(0).toString().contains("Gem pack"));
        click(screen, R.id.gm_order_repair);
        until(() -> screen.getString(R.string.gm_order_repair_started).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void customerServiceSearchesTheFaqAndCarriesAQuestionToItsReply() throws Exception {
        guestLogin();
        GMSDK.showServiceCenter();
        AiHelpManager.CustomerActivity screen = open(AiHelpManager.CustomerActivity.class);
        ListView list = screen.findViewById(R.id.gm_cs_list);
        // The FAQ list loads two entries, and searching for "purchase" narrows it to one whose
        // answer mentions order repair.
        until(() -> list.getCount() == 2);
        type(screen, R.id.gm_cs_keywords, "purchase");
        click(screen, R.id.gm_cs_search);
        until(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        TextView detail = screen.findViewById(R.id.gm_cs_detail);
        assertTrue(detail.getText().toString().contains("order repair"));

        type(screen, R.id.gm_cs_title, "Lost gems");
        type(screen, R.id.gm_cs_content, "My gems are gone");
        click(screen, R.id.gm_cs_send);
        // After sending, the list shows the player's own question under its title.
        until(() -> list.getCount() == 1 && "Lost gems".equals(list.getAdapter().getItem(0)));
        String[] id = new String[1];
        GmHttpManager.getUserFeedbackList(1, 20, new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                // Extracts the feedback id from the raw reply; the greedy leading .* makes it the
                // last feedback_id in the text, e.g. ..."feedback_id":"42"... gives 42, and
                // without a match the whole text would be kept.
                id[0] = data.replaceAll(".*\"feedback_id\":\"(\\d+)\".*", "$1");
            }
        });
        until(() -> id[0] != null);
        server.replyToFeedback(id[0], "We gave them back");

        // the poll of new replies posts a notification that opens this screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Exactly one notification is expected, and its content intent must open the
        // customer-service screen.
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(nm).getAllNotifications().size() == 1);
        assertEquals(AiHelpManager.CustomerActivity.class.getName(),
                shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // Opening the question again now shows the service's reply in the conversation.
        list.performItemClick(null, 0, 0);
        until(() -> detail.getText().toString().contains("service: We gave them back"));
        type(screen, R.id.gm_cs_content, "Thanks");
        click(screen, R.id.gm_cs_send);
        until(() -> screen.getString(R.string.gm_feedback_sent).equals(ShadowToast.getTextOfLatestToast()));
        // the list reloads after a reply, clearing the conversation shown
        until(() -> detail.getText().length() == 0);
        // After the reload the test opens the question again, and the player's new message appears
        // in the conversation.
        list.performItemClick(null, 0, 0);
        until(() -> detail.getText().toString().contains("player: Thanks"));
    }
}
