package com.naver.plug.moot.ui.b;

import com.naver.plug.core.api.Search;
import com.naver.plug.moot.api.response.MootResponses;
import com.naver.plug.moot.model.lounge.Board;
import com.naver.plug.core.api.PlugError;

/** Stand-in of the Naver Cafe SDK: the search of the lounge's posts. */
public class a {

    /** Told the posts found, or the error. */
    public interface c {
        void a(MootResponses.MootBoardPostsResponse postsResponse, PlugError plugError);
    }

    /** Searches the board's posts (null: every board) for the word. */
    public static void a(Board board, String query, boolean accurate, c callback) {
        Search.answer(Search.LOUNGE, board == null ? 0 : board.id, query, accurate, (posts, error) ->
                callback.a(posts == null ? null : new MootResponses.MootBoardPostsResponse(posts), error));
    }
}
