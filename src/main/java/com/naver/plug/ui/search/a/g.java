package com.naver.plug.ui.search.a;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Turns an a instance into a TextView.OnEditorActionListener; the view, action id and key event go
 * to access$42500, and its boolean result is returned as is, telling Android whether the action
 * was handled.
 */
final class g implements TextView.OnEditorActionListener {

    private final a owner;

    private g(a owner) {
        this.owner = owner;
    }

    public static TextView.OnEditorActionListener a(a owner) {
        return new g(owner);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return a.access$42500(owner, textView, i, keyEvent);
    }
}
