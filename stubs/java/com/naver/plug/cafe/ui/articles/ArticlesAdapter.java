package com.naver.plug.cafe.ui.articles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.naver.plug.cafe.api.Responses;
import com.naver.plug.cafe.model.Menu;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.Search;

/**
 * Stand-in of the Naver Cafe SDK: the list of the cafe's articles found, loaded a page at a time;
 * showing the last row of a page asks for the next one through the "more" runnable.
 */
public class ArticlesAdapter extends ArrayAdapter<Search.Post> {

    public enum SORT_BY { NEWEST, ACC }

    /** Told each page: moreType 0 for the first page, 1 for a following one. */
    public interface a {
        void a(int moreType, Responses.c articlesResponse, PlugError plugError);
    }

    static final int PAGE = 10;

    private final Runnable more;
    private boolean hasMore;

    public ArticlesAdapter(Context context, Runnable more) {
        super(context, android.R.layout.simple_list_item_1);
        this.more = more;
    }

    /** Searches the menu (null: every menu) for the word; moreType 1 asks for the page after those shown. */
    public void a(String query, Menu menu, SORT_BY sortBy, int moreType, a callback) {
        int from = moreType == 0 ? 0 : getCount();
        Search.answer(Search.CAFE, menu == null ? 0 : menu.id, query, sortBy == SORT_BY.ACC, (found, error) -> {
            int to = found == null ? 0 : Math.min(from + PAGE, found.size());
            callback.a(moreType, found == null ? null : new Responses.c(found.subList(from, to), to < found.size()), error);
        });
    }

    /** Shows a page: the first replaces the rows, a following one adds to them. */
    public void a(int moreType, Responses.c articlesResponse) {
        if (moreType == 0) {
            clear();
        }
        addAll(articlesResponse.articles);
        hasMore = articlesResponse.hasMore;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (hasMore && position == getCount() - 1) {
            hasMore = false;
            parent.post(more);
        }
        return super.getView(position, convertView, parent);
    }
}
