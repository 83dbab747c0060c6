package com.naver.plug.ui.search.a;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.naver.glink.android.sdk.CafeActivity;
import com.naver.plug.cafe.api.Responses;
import com.naver.plug.cafe.model.Menu;
import com.naver.plug.cafe.ui.articles.ArticlesAdapter;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.Search;
import com.naver.plug.ui.search.SearchScreen;

/**
 * Stand-in of the Naver Cafe SDK: the search of the cafe's articles, in one menu or all, newest or
 * most accurate first. It holds no anonymous classes, so that javac leaves the name a$6 to the
 * project's sort listener.
 */
public class a extends SearchScreen {

    final CafeActivity host;
    /** The word last searched; null before the first search. */
    String query;
    ArticlesAdapter.SORT_BY sortBy = ArticlesAdapter.SORT_BY.NEWEST;
    Menu menu;
    final ArticlesAdapter adapter;

    public a(CafeActivity host) {
        super(host, name(null));
        this.host = host;
        adapter = new ArticlesAdapter(host, c.a(this));
        list.setAdapter(adapter);
        focus = d.a(this, box);
        back.setOnClickListener(e.a(this));
        clear.setOnClickListener(f.a(this));
        box.setOnEditorActionListener(g.a(this));
        place.setOnClickListener(h.a(this));
        sort.setOnClickListener(new a$6(this, sort));
    }

    static String name(Menu menu) {
        return menu == null ? "All menus" : menu.name;
    }

    @Override
    protected void search(String word) {
        query = word;
        search(word, sortBy, 0);
    }

    private void search(String query, ArticlesAdapter.SORT_BY sortBy, int moreType) {
        if (query != null) {
            adapter.a(query, menu, sortBy, moreType, b.a(this));
        }
    }

    static void access$16900(a screen, String query, ArticlesAdapter.SORT_BY sortBy) {
        screen.search(query, sortBy, 0);
    }

    static void access$36400(a screen, int moreType, Responses.c articlesResponse, PlugError plugError) {
        if (plugError != null) {
            screen.error(plugError);
        } else {
            screen.adapter.a(moreType, articlesResponse);
        }
    }

    static void access$37400(a screen) {
        screen.search(screen.query, screen.sortBy, 1);
    }

    static void access$38400(a screen, EditText editText) {
        screen.focus(editText);
    }

    static void access$39600(a screen, View view) {
        screen.back();
    }

    static void access$40300(a screen, View view) {
        screen.clear();
    }

    static boolean access$42500(a screen, TextView textView, int actionId, KeyEvent keyEvent) {
        return screen.search(textView, actionId, keyEvent);
    }

    static void access$44600(a screen, View view) {
        screen.choose("Menu", Search.MENUS, a::name, i.a(screen)::a);
    }

    static void access$45400(a screen, Menu menu) {
        screen.menu = menu;
        screen.place.setText(name(menu));
        screen.search(screen.query, screen.sortBy, 0);
    }
}
