/*
 * Generic list adapter base that holds the backing list, the host activity and a row layout id. It
 * answers counts and items from the list and leaves building each row view to subclasses through
 * convertView.
 */
package com.ixlefen.commonsdk.ui.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class YWGameCommonAdapter<T> extends BaseAdapter {

	private static final String TAG = "YWGameCommonAdapter";
    protected List<T> dataList;
    protected Activity mActivity;
    protected int layoutResId;

    public YWGameCommonAdapter(Activity mActivity, List<T> dataList, int layoutResId) {
        this.mActivity = mActivity;
        this.dataList = dataList;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this expects dataList to be non-null and position to be within
        // 0..size-1.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is passed through unchanged, so subclasses must create a view
        // when it is null and may reuse it otherwise.
        T item = getItem(position);
        return convertView(convertView, parent, item);
    }

    protected abstract View convertView(View convertView, ViewGroup parent, T item);
}
