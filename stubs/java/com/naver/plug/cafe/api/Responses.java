package com.naver.plug.cafe.api;

import com.naver.plug.core.api.Search;

import java.util.List;

/** Stand-in of the Naver Cafe SDK: answers of the cafe. */
public class Responses {

    /** One page of articles found, and whether more follow. */
    public static class c {

        public final List<Search.Post> articles;
        public final boolean hasMore;

        public c(List<Search.Post> articles, boolean hasMore) {
            this.articles = articles;
            this.hasMore = hasMore;
        }
    }
}
