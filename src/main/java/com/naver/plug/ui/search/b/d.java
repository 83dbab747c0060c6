package com.naver.plug.ui.search.b;

import android.view.View;

/**
 * Turns an a instance into a View.OnClickListener; each click passes the owner and the clicked
 * view to access$37400.
 */
final class d implements View.OnClickListener {

    private final a owner;

    private d(a owner) {
        this.owner = owner;
    }

    public static View.OnClickListener a(a owner) {
        return new d(owner);
    }

    @Override
    public void onClick(View view) {
        a.access$37400(owner, view);
    }
}
