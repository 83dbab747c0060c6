/*
 * Adapts an a instance to the ArticlesAdapter.a callback; the private constructor leaves the
 * static factory a as the only way to make one, and each a(moreType, response, error) call is
 * passed unchanged to access$36400 with that owner.
 */
package com.naver.plug.ui.search.a;

import com.naver.plug.cafe.api.Responses;
import com.naver.plug.cafe.ui.articles.ArticlesAdapter;
import com.naver.plug.core.api.PlugError;

final class b implements ArticlesAdapter.a {

    private final a owner;

    private b(a owner) {
        this.owner = owner;
    }

    public static ArticlesAdapter.a a(a owner) {
        return new b(owner);
    }

    @Override
    public void a(int moreType, Responses.c articlesResponse, PlugError plugError) {
        a.access$36400(owner, moreType, articlesResponse, plugError);
    }
}
