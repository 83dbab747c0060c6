package com.naver.plug.ui.search.a;

import com.naver.plug.cafe.model.Menu;

/**
 * Lets an a instance receive the d.a callback; each Menu given to a(Menu) goes straight to
 * access$45400 together with the owner, through an object made only by the static factory.
 */
final class i implements com.naver.plug.cafe.ui.articles.d.a {

    private final a owner;

    private i(a owner) {
        this.owner = owner;
    }

    public static com.naver.plug.cafe.ui.articles.d.a a(a owner) {
        return new i(owner);
    }

    @Override
    public void a(Menu menu) {
        a.access$45400(owner, menu);
    }
}
