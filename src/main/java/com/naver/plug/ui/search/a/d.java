/*
 * Binds an a instance and an EditText into a Runnable made only through the static factory; both
 * are fixed at construction, so every run calls access$38400 with the same pair.
 */
package com.naver.plug.ui.search.a;

import android.widget.EditText;

final class d implements Runnable {

    private final a owner;
    private final EditText editText;

    private d(a owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    public static Runnable a(a owner, EditText editText) {
        return new d(owner, editText);
    }

    @Override
    public void run() {
        a.access$38400(owner, editText);
    }
}
