/*
 * Drives the SDK's login flows through GMSDK calls, the login activities and the test server, then
 * checks the user held in the Config singleton. Each test starts with no user and no pending
 * activity, from the base class's @Before. It opens whatever activity the SDK started with open(),
 * presses its buttons and waits for a result code with waitFor(). Several tests compare uids
 * across logins to show when the server returns the same account and when it creates a new one.
 */
package com.global.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.GameHttpManager;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.ui.login.NewLoginActivity;
import com.global.sdk.ui.login.SingleLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in: automatic, after the login notice, by the login screen's choices, saved accounts, other devices, single login and bind. */
public class GmLoginTest extends GmScreenTestBase {

    /**
     * Every caller reads the uid only after a login has finished, through waitFor(113) or
     * until(isLogin), so getmUser() has a user to return.
     */
    private String uid() {
        return Config.getInstance().getmUser().getUid();
    }

    @Test
    public void doLoginOpensTheLoginScreenFirstThenLogsInAutomatically() {
        // When doLogin finds no user it shows the login screen with its back button hidden; when
        // showLogin opens the same screen in the account test, the button is visible.
        GMSDK.doLogin();
        NewLoginActivity screen = open(NewLoginActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.gm_login_back).getVisibility());
        click(screen, R.id.gm_login_guest);
        click(screen, R.id.gm_fast_login_btn);
        assertTrue(waitFor(113).toString().contains("url"));
        assertTrue(screen.isFinishing());
        String guest = uid();

        // Dropping the user and calling doLogin again must log in without starting any activity,
        // so next() is null, and must land on the same guest uid.
        Config.getInstance().setmUser(null);
        GMSDK.doLogin();
        waitFor(113);
        assertNull(next());
        assertEquals(guest, uid());
    }

    @Test
    public void aNoticeBeforeLoginIsConfirmedFirst() throws Exception {
        // The notice is set on the shared test server, so the finally block puts it back to an
        // empty text even when an assertion fails.
        server.notice.put("before_login_notice", "Maintenance at 3:00");
        try {
            GMSDK.doLogin(0);
            until(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Maintenance at 3:00", ((TextView) dialog.findViewById(R.id.gm_dialog_msg)).getText().toString());
            // No login activity starts until OK is pressed; only then does SingleLoginActivity
            // open.
            assertNull(next());
            dialog.findViewById(R.id.gm_dialog_ok).performClick();
            open(SingleLoginActivity.class);
        } finally {
            server.notice.put("before_login_notice", "");
        }
    }

    @Test
    public void eachProviderChoiceConnectsOneAccountForThisInstall() {
        // google comes first and last, so uids 0 and 4 must match, while google and facebook at 0
        // and 1 must differ.
        String[] types = {"google", "facebook", "line", "twitter", "google"};
        int[] buttons = {R.id.gm_login_google, R.id.gm_login_facebook, R.id.gm_login_line, R.id.gm_login_twitter, R.id.gm_login_google};
        String[] uids = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            GMSDK.showLogin();
            click(open(NewLoginActivity.class), buttons[i]);
            waitFor(113);
            assertEquals(types[i], Config.getInstance().getmUser().getLoginType());
            uids[i] = uid();
        }
        assertEquals(uids[0], uids[4]);
        assertNotEquals(uids[0], uids[1]);
    }

    @Test
    public void accountRegistersLogsInAndResetsItsPassword() {
        GMSDK.showLogin();
        NewLoginActivity screen = open(NewLoginActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gm_login_back).getVisibility());
        type(screen, R.id.gm_login_user, "alice");
        type(screen, R.id.gm_login_pwd, "secret1");
        click(screen, R.id.gm_login_register);
        waitFor(113);
        String alice = uid();

        GMSDK.showLogin();
        NewLoginActivity again = open(NewLoginActivity.class);
        type(again, R.id.gm_login_user, "alice");
        type(again, R.id.gm_login_pwd, "wrong12");
        click(again, R.id.gm_login_account);
        // A wrong password only raises a toast, and the screen stays open so the fields can be
        // retyped.
        until(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // With secret2 typed, the forget button is expected to make secret2 the password, because
        // the next login with it must reach alice's uid.
        type(again, R.id.gm_login_pwd, "secret2");
        click(again, R.id.gm_login_forget);
        until(() -> again.getString(R.string.gm_password_reset).equals(ShadowToast.getTextOfLatestToast()));
        click(again, R.id.gm_login_account);
        waitFor(113);
        assertEquals(alice, uid());
    }

    /**
     * Builds the first saved-account row straight from the list's adapter. Passing null as the
     * recycled view makes the adapter create a new row, so the list need not be laid out.
     */
    private View savedAccountRow(NewLoginActivity screen) {
        ListView list = screen.findViewById(R.id.item_user_last_account_role_info_new);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void savedAccountLogsInByTokenAndByItsProviderWhenTheTokenIsRefused() {
        // singleLogin(2) completes a login with no button press, and its uid is the one the later
        // logins must reach.
        GMSDK.singleLogin(2);
        open(SingleLoginActivity.class);
        waitFor(113);
        String google = uid();
        GMSDK.doSpot("{\"spotType\":\"1\",\"extra\":{\"roleName\":\"Hero\",\"roleServer\":\"s1\",\"roleLevel\":\"1\",\"roleId\":\"r1\"}}");

        GMSDK.showLogin();
        NewLoginActivity screen = open(NewLoginActivity.class);
        savedAccountRow(screen).findViewById(R.id.item_new_login_account_list_tv_login).performClick();
        waitFor(113);
        assertTrue(screen.isFinishing());

        // the account logs in afresh elsewhere: the saved token is no longer good
        GmHttpManager.doGoogleLogin("x", "y", "z", "google", new HttpRequestCallback());
        GMSDK.showLogin();
        screen = open(NewLoginActivity.class);
        // The user is cleared after the screen opens and before the row is clicked, so the uid
        // compared below can only come from this click's login.
        Config.getInstance().setmUser(null);
        savedAccountRow(screen).findViewById(R.id.item_new_login_account_list_tv_login).performClick();
        waitFor(113);
        assertEquals(google, uid());
    }

    @Test
    public void otherDevicesGuestAccountLogsIn() {
        GmHttpManager.doFastLogin("earlier-install", new HttpRequestCallback());
        until(() -> Config.getInstance().isLogin());
        String earlier = uid();
        Config.getInstance().setmUser(null);
        GameHttpManager.getDeviceAccount();
        until(() -> !Config.getInstance().getDeviceInfoList().isEmpty());

        GMSDK.doLogin(6);
        SingleLoginActivity screen = open(SingleLoginActivity.class);
        ListView list = screen.findViewById(R.id.gm_gaid_list);
        int row = 0;
        while (!Config.getInstance().getDeviceInfoList().get(row).getUid().equals(earlier)) row++;
        list.performItemClick(null, row, row);
        waitFor(113);
        assertEquals(earlier, uid());
    }

    @Test
    public void bindAddsAProviderOnceAndRefusesAnotherAccountsProvider() {
        GMSDK.singleLogin(0);
        click(open(SingleLoginActivity.class), R.id.gm_fast_login_btn);
        waitFor(113);
        GMSDK.doBind(3);
        open(SingleLoginActivity.class);
        // On a fresh guest, binding with provider 3 ends in code 601 with "1", and the bind query
        // agrees.
        assertEquals("1", waitFor(601));
        GMSDK.doQueryBind();
        assertEquals("1", waitFor(601));

        Config.getInstance().setmUser(null);
        // A second install's guest tries the same bind. The bind screen closes by itself with a
        // toast, and the query then answers "0" with code 602.
        GmHttpManager.doFastLogin("another-install", new HttpRequestCallback());
        until(() -> Config.getInstance().isLogin());
        GMSDK.doBind(3);
        SingleLoginActivity screen = open(SingleLoginActivity.class);
        until(screen::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("bound to another account"));
        GMSDK.doQueryBind();
        assertEquals("0", waitFor(602));
    }

    @Test
    public void logoutNeedsALogin() {
        // Without a login, doLogout answers code 116 with a message; after a fast login it answers
        // 115 and clears the login.
        GMSDK.doLogout();
        assertEquals("非登录状态", waitFor(116));
        GMSDK.singleLogin(0);
        click(open(SingleLoginActivity.class), R.id.gm_fast_login_btn);
        waitFor(113);
        GMSDK.doLogout();
        waitFor(115);
        assertFalse(Config.getInstance().isLogin());
    }
}
