package com.naver.plug.moot.api.response;

import com.naver.plug.core.api.Search;

import java.util.List;

/** Stand-in of the Naver Cafe SDK: answers of the lounge. */
public class MootResponses {

    /** The posts of a board found by a search. */
    public static class MootBoardPostsResponse {

        public final List<Search.Post> posts;

        public MootBoardPostsResponse(List<Search.Post> posts) {
            this.posts = posts;
        }
    }
}
