/*
 * Shows the result of a web payment on the shared gm_dialog layout and cannot be cancelled by back
 * or an outside touch, so the player leaves it only through its buttons. Type 1 wires only OK, and
 * any other type wires cancel and continue. Each of these buttons just dismisses until a
 * set...Listener call replaces its action.
 */
package com.global.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.global.sdk.R;

/**
 * The web pay result: type 1 paid (OK), type 2 not finished (cancel or continue paying).
 */
public class PlatResultDialog extends Dialog {

    public PlatResultDialog(Activity activity, int type, String amountText, String remark) {
        super(activity);
        setContentView(R.layout.gm_dialog);
        setCancelable(false);
        ((TextView) findViewById(R.id.gm_dialog_title)).setText(type == 1 ? R.string.gm_pay_result_ok : R.string.gm_pay_result_going);
        ((TextView) findViewById(R.id.gm_dialog_msg)).setText((amountText == null ? "" : amountText) + "\n" + (remark == null ? "" : remark));
        if (type == 1) {
            DialogPresenter.setButton(this, R.id.gm_dialog_ok, R.string.gm_ok, v -> dismiss());
        } else {
            DialogPresenter.setButton(this, R.id.gm_dialog_cancel, R.string.gm_cancel, v -> dismiss());
            DialogPresenter.setButton(this, R.id.gm_dialog_other, R.string.gm_pay_continue, v -> dismiss());
        }
        DialogStackManager.getInstance().pushDialog(this);
    }

    public void setOkListener(View.OnClickListener listener) {
        findViewById(R.id.gm_dialog_ok).setOnClickListener(listener);
    }

    public void setCancalListener(View.OnClickListener listener) {
        findViewById(R.id.gm_dialog_cancel).setOnClickListener(listener);
    }

    public void setGoingListener(View.OnClickListener listener) {
        findViewById(R.id.gm_dialog_other).setOnClickListener(listener);
    }
}
