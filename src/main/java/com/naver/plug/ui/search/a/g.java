package com.naver.plug.ui.search.a;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor actions go to the owner with all three arguments.
 */
final class g implements TextView.OnEditorActionListener {

    private final a a_4;

    private g(a owner) {
        this.a_4 = owner;
    }

    public static TextView.OnEditorActionListener a(a owner) {
        return new g(owner);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The owner's result is returned directly and decides whether the action counts as
        // handled.
        return a.access$42500(a_4, textView, i, keyEvent);
    }
}
