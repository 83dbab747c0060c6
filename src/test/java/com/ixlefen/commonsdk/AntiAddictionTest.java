/*
 * Drives the anti-addiction flows of the channel layer end to end. After a login through
 * ChannelSdkTestBase, each test waits on the main looper for the dialog the SDK shows (real-name,
 * tip or detail), fills or clicks its views, and checks the toast, the state held in
 * YWCommonApplication and what UnionServer recorded. The tests depend on the base resetting the
 * openId and the real-name flag before each test, and they steer the server's answers by changing
 * UnionServer fields such as timeInterval and minorSecondsPerDay between calls.
 */
package com.ixlefen.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.callback.OnCommonRealNameCallback;
import com.ixlefen.commonsdk.tasks.LimitGameTimeGetTask;
import com.ixlefen.commonsdk.tasks.YWCommonSDKTask;
import com.ixlefen.commonsdk.ui.dialog.AntiAddictionDetailDialog;
import com.ixlefen.commonsdk.ui.dialog.RealNameDialog;
import com.ixlefen.commonsdk.ui.dialog.TipDialog;
import com.tellevel.gp.R;
import com.yw.game.sdk.consts.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AntiAddictionTest extends ChannelSdkTestBase {

    /**
     * Fills the dialog's two fields and clicks submit; refused entries show their toast within the
     * click, which is why callers check the toast without waiting.
     */
    private static void submit(Dialog dialog, String name, String idCard) {
        ((EditText) dialog.findViewById(R.id.name_edit)).setText(name);
        ((EditText) dialog.findViewById(R.id.id_card_edit)).setText(idCard);
        dialog.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void pollAsksForTheRealNameAndTheDialogChecksIt() throws Exception {
        String openId = login();
        // The test does not call anything after the login to make the real-name dialog appear, so
        // it polls for it as the latest dialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Three invalid entries in turn are each refused with their own toast while the dialog
        // stays open: an empty name, an id card number that differs from the accepted one only in
        // its last character, and a name in Latin letters.
        submit(dialog, "", "110101199003071233");
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张三", "110101199003071234");
        assertEquals("请填写真实的身份证号码", ShadowToast.getTextOfLatestToast());
        submit(dialog, "Zhang San", "110101199003071233");
        assertEquals("请填写真实的姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Only the valid pair reaches the server; the test waits on the application flag, then
        // checks that the server marked this openId as verified and that the success toast was
        // shown.
        submit(dialog, "张三", "110101199003071233");
        waitFor(YWCommonApplication::isIsRealName);
        assertTrue(server.isRealName(openId));
        assertEquals("实名制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void minorPastTheDailyLimitGetsTheTipThenLogsOut() throws Exception {
        String openId = login();
        final boolean[] verified = {false};
        // Verifies the player directly through the task, with the id card number the test uses for
        // a minor, without going through the dialog.
        YWCommonSDKTask.getInstance().realNameTask(activity, "44030420150101123X", "李四", new OnCommonRealNameCallback() {
            @Override public void onSuccess() { verified[0] = true; }
            @Override public void onError() { }
        });
        // the play-time report of the login adds one interval
        waitFor(() -> verified[0] && server.playSeconds(openId) >= server.timeInterval);
        // Lowering the daily allowance to a single interval, which the login's report has already
        // used up, makes the next limit check answer that the time is gone.
        server.minorSecondsPerDay = server.timeInterval;

        // Runs the limit check directly; its answer is handled on the main looper, which waitFor
        // drives until the tip dialog appears.
        new LimitGameTimeGetTask(activity).run();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("今日游戏时间已用完", ((TextView) tip.findViewById(R.id.tip_tv)).getText().toString());
        // The tip reference is kept, so its submit button can still be clicked after the detail
        // dialog has become the latest one.
        tip.findViewById(R.id.detail_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AntiAddictionDetailDialog);

        // Submitting the tip logs the player out: the handler gets the logout event and the openId
        // is cleared to empty.
        tip.findViewById(R.id.submit_btn).performClick();
        assertEquals("logout logged out", event("logout "));
        assertEquals("", YWCommonApplication.getOpenId());
    }

    @Test
    public void guestIsAskedToBindOrLeave() throws Exception {
        // Catches the local broadcast the SDK sends to ask for the guest account to be bound.
        final Intent[] bind = {null};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bind[0] = intent;
            }
        }, new IntentFilter(Constant.OFFICIAL_BIND_USER_ACTION));
        // The scripted login marks the user as a visitor, which brings up a tip whose detail
        // button carries the leave label instead.
        ScriptedChannel.login = "{\"channelUserId\":\"guest7\",\"isVisitor\":true}";
        login();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("退出", ((TextView) tip.findViewById(R.id.detail_btn)).getText().toString());

        // Submit sends the bind broadcast; the detail button, here the leave choice, ends in the
        // exit event.
        tip.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> bind[0] != null);
        tip.findViewById(R.id.detail_btn).performClick();
        assertEquals("exit success", event("exit "));
    }
}
