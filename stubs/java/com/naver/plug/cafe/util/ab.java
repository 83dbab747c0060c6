package com.naver.plug.cafe.util;

import android.view.View;

/** Stand-in of the Naver Cafe SDK: a click listener that hands the clicked view to {@link #a(View)}. */
public abstract class ab implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        a(view);
    }

    public abstract void a(View view);
}
