package com.naver.plug.ui.search.b;

import android.widget.EditText;

/**
 * Binds an a instance and an EditText into a Runnable made only through the static factory; both
 * are fixed at construction, so every run calls access$36400 with the same pair.
 */
final class c implements Runnable {

    private final a owner;
    private final EditText editText;

    private c(a owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    public static Runnable a(a owner, EditText editText) {
        return new c(owner, editText);
    }

    @Override
    public void run() {
        a.access$36400(owner, editText);
    }
}
