/*
 * Keeps a context and a list of T for a BaseAdapter: the count reads 0 while the list is null, an
 * item is the list entry at its position, and an item's id is its position; subclasses build the
 * rows.
 */
package com.lannenex.shop.cityselecter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter over a list of T shown in a V; subclasses supply getView.
 */
public abstract class CityBaseAdapter<T, V extends View> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;

    public CityBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
