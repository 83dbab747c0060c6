package com.naver.plug.ui.search.b;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Turns an a instance into a TextView.OnEditorActionListener; the view, action id and key event go
 * to access$39600, and its boolean result is returned as is, telling Android whether the action
 * was handled.
 */
final class f implements TextView.OnEditorActionListener {

    private final a owner;

    private f(a owner) {
        this.owner = owner;
    }

    public static TextView.OnEditorActionListener a(a owner) {
        return new f(owner);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return a.access$39600(owner, textView, i, keyEvent);
    }
}
