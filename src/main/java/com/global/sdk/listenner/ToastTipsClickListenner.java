package com.global.sdk.listenner;

import android.view.View;

/** The button of a tips dialog. */
public interface ToastTipsClickListenner {
    void onClick(View view);
}
