package com.naver.plug.ui.search.a;

import android.widget.EditText;

/**
 * Both the owner and the EditText are fixed when this is created.
 */
final class d implements Runnable {

    private final a a_4;
    private final EditText b;

    private d(a owner, EditText editText) {
        this.a_4 = owner;
        this.b = editText;
    }

    public static Runnable a(a owner, EditText editText) {
        return new d(owner, editText);
    }

    @Override
    public void run() {
        // Each run passes the same EditText to the owner.
        a.access$38400(a_4, b);
    }
}
