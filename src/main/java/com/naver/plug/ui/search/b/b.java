/*
 * Adapts an a instance to the c callback of com.naver.plug.moot.ui.b.a; each posts response and
 * PlugError pair is passed unchanged to access$35200 with the owner, through an object made only
 * by the static factory.
 */
package com.naver.plug.ui.search.b;

import com.naver.plug.core.api.PlugError;
import com.naver.plug.moot.api.response.MootResponses;

final class b implements com.naver.plug.moot.ui.b.a.c {

    private final a owner;

    private b(a owner) {
        this.owner = owner;
    }

    public static com.naver.plug.moot.ui.b.a.c a(a owner) {
        return new b(owner);
    }

    @Override
    public void a(MootResponses.MootBoardPostsResponse postsResponse, PlugError plugError) {
        a.access$35200(owner, postsResponse, plugError);
    }
}
