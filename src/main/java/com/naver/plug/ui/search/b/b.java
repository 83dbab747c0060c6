package com.naver.plug.ui.search.b;

import com.naver.plug.core.api.PlugError;
import com.naver.plug.moot.api.response.MootResponses;
import com.naver.plug.moot.ui.b.a_2;

/**
 * A posts-response callback with no logic of its own.
 */
final class b implements a_2.c {

    private final a a_4;

    private b(a owner) {
        this.a_4 = owner;
    }

    public static a_2.c a(a owner) {
        return new b(owner);
    }

    @Override
    public void a(MootResponses.MootBoardPostsResponse postsResponse, PlugError plugError) {
        // The response and the error both go to the owner as received, so either may be null.
        a.access$35200(a_4, postsResponse, plugError);
    }
}
