/*
 * When a(View) runs, builds a list of two Pairs, each holding the text host.c returns for a string
 * resource and a Runnable, and passes it with "Sort" to host.a. Each Runnable writes its entry's
 * text into label, then calls access$18300 with the owner and its query read at that moment.
 */
package com.naver.plug.ui.search.b;

import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.util.ab;

import java.util.ArrayList;
import java.util.List;

class a$6 extends ab {

    final a screen;
    final TextView label;

    a$6(a screen, TextView label) {
        this.screen = screen;
        this.label = label;
    }

    @Override
    public void a(View view) {
        List data = new ArrayList();
        data.add(new Pair(screen.host.c(R.string.search_recent), (Runnable) () -> {
            label.setText(screen.host.c(R.string.search_recent));
            // Both entries update the label and then make the same call with the current query; no
            // other state changes here.
            a.access$18300(screen, screen.query);
        }));
        data.add(new Pair(screen.host.c(R.string.search_correct), (Runnable) () -> {
            label.setText(screen.host.c(R.string.search_correct));
            a.access$18300(screen, screen.query);
        }));
        screen.host.a("Sort", data);
    }
}
