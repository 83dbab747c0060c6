package com.global.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.global.sdk.GMSDK;
import com.global.sdk.R;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.ToastTipsClickListenner;

/**
 * The SDK's shared dialogs: tips, the request spinner, and the rating prompt that leads to the
 * store page or the feedback link (GMSDK.doCommentOrTeasing "4" / "5").
 */
public class DialogPresenter {
    private static LoadingDialog loadingDialog;

    /** Shows a gm_dialog button with its text and click action. */
    static void setButton(Dialog dialog, int id, int text, View.OnClickListener listener) {
        Button button = dialog.findViewById(id);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    static Dialog create(Activity activity, CharSequence title, CharSequence msg) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.gm_dialog);
        ((TextView) dialog.findViewById(R.id.gm_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.gm_dialog_msg)).setText(msg);
        DialogStackManager.getInstance().pushDialog(dialog);
        return dialog;
    }

    /**
     * One OK button, which closes the dialog and then runs the listener. cancelable lets back or
     * an outside touch close it without the listener; showCancel adds a cancel button.
     */
    public static void showTipsDialog(Activity activity, String title, String msg, String btn, boolean cancelable,
                                      boolean showCancel, final ToastTipsClickListenner listener) {
        final Dialog dialog = create(activity, title, msg);
        dialog.setCancelable(cancelable);
        Button ok = dialog.findViewById(R.id.gm_dialog_ok);
        ok.setVisibility(View.VISIBLE);
        ok.setText(btn);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        if (showCancel) {
            setButton(dialog, R.id.gm_dialog_cancel, R.string.gm_cancel, v -> dialog.dismiss());
        }
        dialog.show();
    }

    public static void showLoadingDialog(Activity activity) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /** The pay flow ended: close its spinner and the dialogs it opened. */
    public static void dismissPaypalDialog() {
        dismissLoadingDialog();
        DialogStackManager.getInstance().finishAllDialog();
    }

    public static void gotoAccessDialog() {
        gotoAccessDialog(GMSDK.getActivity());
    }

    public static void gotoAccessDialog(Activity activity) {
        Config.getInstance().setShouldSHowAccess(false);
        final Dialog dialog = create(activity, activity.getString(R.string.gm_access_title), activity.getString(R.string.gm_access_msg));
        setButton(dialog, R.id.gm_dialog_ok, R.string.gm_access_rate, v -> {
            dialog.dismiss();
            GMSDK.doCommentOrTeasing("4");
        });
        setButton(dialog, R.id.gm_dialog_other, R.string.gm_access_tease, v -> {
            dialog.dismiss();
            GMSDK.doCommentOrTeasing("5");
        });
        setButton(dialog, R.id.gm_dialog_cancel, R.string.gm_later, v -> dialog.dismiss());
        dialog.show();
    }

    /** The game's own call: the same prompt, whenever the game asks. */
    public static void goCPAccessDialog() {
        gotoAccessDialog(GMSDK.getActivity());
    }
}
