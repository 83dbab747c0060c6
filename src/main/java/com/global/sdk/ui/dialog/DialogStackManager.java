package com.global.sdk.ui.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's open dialogs so a finished flow can close them all at once.
 */
public class DialogStackManager {
    private static final DialogStackManager instance = new DialogStackManager();
    private final List<Dialog> dialogs = new ArrayList<>();

    public static DialogStackManager getInstance() {
        return instance;
    }

    /** A dialog leaves the stack by itself when it is dismissed. */
    public void pushDialog(final Dialog dialog) {
        dialogs.add(dialog);
        dialog.setOnDismissListener(d -> dialogs.remove(dialog));
    }

    public void finishAllDialog() {
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }
}
