package com.naver.plug.cafe.ui.articles;

import com.naver.plug.cafe.model.Menu;

/** Stand-in of the Naver Cafe SDK: the cafe's menu chooser. */
public class d {

    /** Told the menu chosen; null is "all menus". */
    public interface a {
        void a(Menu menu);
    }
}
