package com.naver.plug.ui.search.a;

import android.view.View;

/**
 * A click listener that passes the clicked view to its owner.
 */
final class h implements View.OnClickListener {

    private final a a_4;

    private h(a owner) {
        this.a_4 = owner;
    }

    public static View.OnClickListener a(a owner) {
        return new h(owner);
    }

    @Override
    public void onClick(View view) {
        a.access$44600(a_4, view);
    }
}
