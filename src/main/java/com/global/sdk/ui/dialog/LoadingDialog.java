package com.global.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A spinner shown while a request runs; the caller cancels it. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // The back key and outside taps cannot close it; only dismiss or cancel from code does.
        setCancelable(false);
    }
}
