package com.naver.plug.ui.search.b;

import android.view.View;

/**
 * Turns an a instance into a View.OnClickListener; each click passes the owner and the clicked
 * view to access$40300.
 */
final class g implements View.OnClickListener {

    private final a owner;

    private g(a owner) {
        this.owner = owner;
    }

    public static View.OnClickListener a(a owner) {
        return new g(owner);
    }

    @Override
    public void onClick(View view) {
        a.access$40300(owner, view);
    }
}
