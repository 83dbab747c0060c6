package com.naver.plug.ui.search.a;

import android.view.View;

/**
 * A click listener that passes the clicked view to its owner.
 */
final class f implements View.OnClickListener {

    private final a a_4;

    private f(a owner) {
        this.a_4 = owner;
    }

    public static View.OnClickListener a(a owner) {
        return new f(owner);
    }

    @Override
    public void onClick(View view) {
        a.access$40300(a_4, view);
    }
}
