/*
 * Builds a dialog on the shared gm_dialog layout whose title, message and OK button are filled in
 * afterwards through chained setters, each returning the dialog itself. Cancel only dismisses, and
 * the dialog registers with DialogStackManager on construction.
 */
package com.global.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.global.sdk.R;

/** Tells of purchases still to be delivered and leads to the order repair screen. */
public class OrderRepairDialog extends Dialog {

    public OrderRepairDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.gm_dialog);
        DialogPresenter.setButton(this, R.id.gm_dialog_cancel, R.string.gm_cancel, v -> dismiss());
        // OK is shown here but left without a label or action; setBtnOkText and
        // setBtnOkOnClickListener supply them.
        findViewById(R.id.gm_dialog_ok).setVisibility(View.VISIBLE);
        DialogStackManager.getInstance().pushDialog(this);
    }

    public OrderRepairDialog setTitleMsg(int resId) {
        ((TextView) findViewById(R.id.gm_dialog_title)).setText(resId);
        return this;
    }

    public OrderRepairDialog setHint(int resId) {
        ((TextView) findViewById(R.id.gm_dialog_msg)).setText(resId);
        return this;
    }

    public OrderRepairDialog setBtnOkText(int resId) {
        ((Button) findViewById(R.id.gm_dialog_ok)).setText(resId);
        return this;
    }

    public OrderRepairDialog setBtnOkOnClickListener(View.OnClickListener listener) {
        // setOnClickListener replaces any earlier listener, so only the last one passed acts.
        findViewById(R.id.gm_dialog_ok).setOnClickListener(listener);
        return this;
    }
}
