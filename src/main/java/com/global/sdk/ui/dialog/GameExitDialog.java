/*
 * Confirms leaving the game on the shared gm_dialog layout. Cancel only dismisses. OK dismisses
 * and then finishes the activity the dialog was built with. The dialog registers itself with
 * DialogStackManager as soon as it is constructed.
 */
package com.global.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.global.sdk.R;

/** Asked on the back key: OK closes the game's activity. */
public class GameExitDialog extends Dialog {

    public GameExitDialog(final Activity activity) {
        super(activity);
        setContentView(R.layout.gm_dialog);
        ((TextView) findViewById(R.id.gm_dialog_title)).setText(R.string.gm_exit_title);
        DialogPresenter.setButton(this, R.id.gm_dialog_cancel, R.string.gm_cancel, v -> dismiss());
        DialogPresenter.setButton(this, R.id.gm_dialog_ok, R.string.gm_ok, v -> {
            dismiss();
            activity.finish();
        });
        DialogStackManager.getInstance().pushDialog(this);
    }
}
