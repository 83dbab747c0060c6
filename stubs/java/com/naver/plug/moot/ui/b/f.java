package com.naver.plug.moot.ui.b;

import com.naver.plug.moot.model.lounge.Board;

/** Stand-in of the Naver Cafe SDK: the lounge's board chooser. */
public class f {

    /** Told the board chosen; null is "all boards". */
    public interface a {
        void a(Board board);
    }
}
