package com.naver.plug.ui.search.a;

import android.view.View;

/**
 * Turns an a instance into a View.OnClickListener; each click passes the owner and the clicked
 * view to access$39600.
 */
final class e implements View.OnClickListener {

    private final a owner;

    private e(a owner) {
        this.owner = owner;
    }

    public static View.OnClickListener a(a owner) {
        return new e(owner);
    }

    @Override
    public void onClick(View view) {
        a.access$39600(owner, view);
    }
}
