package com.naver.plug.ui.search.b;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.naver.glink.android.sdk.CafeActivity;
import com.naver.glink.android.sdk.R;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.Search;
import com.naver.plug.moot.api.response.MootResponses;
import com.naver.plug.moot.model.lounge.Board;
import com.naver.plug.ui.search.SearchScreen;

/**
 * Stand-in of the Naver Cafe SDK: the search of the lounge's posts, in one board or all; the sort
 * label's text tells the order. It holds no anonymous classes, so that javac leaves the name a$6 to
 * the project's sort listener.
 */
public class a extends SearchScreen {

    final CafeActivity host;
    /** The word last searched; null before the first search. */
    String query;
    Board board;
    final ArrayAdapter<Search.Post> adapter;

    public a(CafeActivity host) {
        super(host, name(null));
        this.host = host;
        adapter = new ArrayAdapter<>(host, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        focus = c.a(this, box);
        back.setOnClickListener(d.a(this));
        clear.setOnClickListener(e.a(this));
        box.setOnEditorActionListener(f.a(this));
        place.setOnClickListener(g.a(this));
        sort.setOnClickListener(new a$6(this, sort));
    }

    static String name(Board board) {
        return board == null ? "All boards" : board.name;
    }

    @Override
    protected void search(String word) {
        query = word;
        find(word);
    }

    private void find(String query) {
        if (query != null) {
            boolean accurate = sort.getText().toString().equals(host.c(R.string.search_correct));
            com.naver.plug.moot.ui.b.a.a(board, query, accurate, b.a(this));
        }
    }

    static void access$18300(a screen, String query) {
        screen.find(query);
    }

    static void access$35200(a screen, MootResponses.MootBoardPostsResponse postsResponse, PlugError plugError) {
        if (plugError != null) {
            screen.error(plugError);
        } else {
            screen.adapter.clear();
            screen.adapter.addAll(postsResponse.posts);
        }
    }

    static void access$36400(a screen, EditText editText) {
        screen.focus(editText);
    }

    static void access$37400(a screen, View view) {
        screen.back();
    }

    static void access$38400(a screen, View view) {
        screen.clear();
    }

    static boolean access$39600(a screen, TextView textView, int actionId, KeyEvent keyEvent) {
        return screen.search(textView, actionId, keyEvent);
    }

    static void access$40300(a screen, View view) {
        screen.choose("Board", Search.BOARDS, a::name, h.a(screen)::a);
    }

    static void access$42500(a screen, Board board) {
        screen.board = board;
        screen.place.setText(name(board));
        screen.find(screen.query);
    }
}
