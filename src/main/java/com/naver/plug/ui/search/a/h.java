package com.naver.plug.ui.search.a;

import android.view.View;

/**
 * Turns an a instance into a View.OnClickListener; each click passes the owner and the clicked
 * view to access$44600.
 */
final class h implements View.OnClickListener {

    private final a owner;

    private h(a owner) {
        this.owner = owner;
    }

    public static View.OnClickListener a(a owner) {
        return new h(owner);
    }

    @Override
    public void onClick(View view) {
        a.access$44600(owner, view);
    }
}
