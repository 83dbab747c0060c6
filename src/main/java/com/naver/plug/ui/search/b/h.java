package com.naver.plug.ui.search.b;

import com.naver.plug.moot.model.lounge.Board;

/**
 * Lets an a instance receive the f.a callback; each Board given to a(Board) goes straight to
 * access$42500 together with the owner, through an object made only by the static factory.
 */
final class h implements com.naver.plug.moot.ui.b.f.a {

    private final a owner;

    private h(a owner) {
        this.owner = owner;
    }

    public static com.naver.plug.moot.ui.b.f.a a(a owner) {
        return new h(owner);
    }

    @Override
    public void a(Board board) {
        a.access$42500(owner, board);
    }
}
