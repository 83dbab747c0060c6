/*
 * When a(View) runs, builds a list of two Pairs, each holding the text host.c returns for a string
 * resource and a Runnable, and passes it with "Sort" to host.a. Each Runnable writes its entry's
 * text into label, stores NEWEST or ACC in sortBy, and calls access$16900 with the current query
 * and that order.
 */
package com.naver.plug.ui.search.a;

import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.ui.articles.ArticlesAdapter;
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
        // A new list is built on every call, so entries never pile up across calls.
        List data = new ArrayList();
        data.add(new Pair(screen.host.c(R.string.search_recent), (Runnable) () -> {
            label.setText(screen.host.c(R.string.search_recent));
            // sortBy is assigned before the call, so the call and any later reads see the chosen
            // order.
            screen.sortBy = ArticlesAdapter.SORT_BY.NEWEST;
            a.access$16900(screen, screen.query, screen.sortBy);
        }));
        data.add(new Pair(screen.host.c(R.string.search_correct), (Runnable) () -> {
            label.setText(screen.host.c(R.string.search_correct));
            screen.sortBy = ArticlesAdapter.SORT_BY.ACC;
            a.access$16900(screen, screen.query, screen.sortBy);
        }));
        screen.host.a("Sort", data);
    }
}
