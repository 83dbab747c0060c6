/*
 * Shows an adapter's views in one horizontally scrolling row. fill rebuilds that row from scratch
 * on setAdapter and on each data change the shared observer hears.
 */
package com.global.sdk.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** The adapter's rows side by side in a horizontal scroll, rebuilt when its data changes. */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * HorizontalScrollView takes a single direct child, so every item view goes into this row.
     */
    private final LinearLayout row;
    private BaseAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(BaseAdapter newAdapter) {
        if (adapter != null) {
            // Detached first, so that changes in the old adapter no longer rebuild the row from
            // the new one.
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Nothing is recycled: a null convertView makes the adapter build a fresh view for
            // each item on every rebuild.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
