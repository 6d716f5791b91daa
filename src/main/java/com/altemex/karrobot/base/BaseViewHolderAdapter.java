/*
 * Backs a list view with one row layout and a small per-row cache of child views. getView reuses
 * or inflates the row, gives a newly inflated row an empty SparseArray as its tag, remembers the
 * row in mConvertView, then calls bindData. A subclass calls getViewFromHolder from inside
 * bindData; it reads that tag, so each child id is looked up with findViewById only once per row
 * view.
 */
package com.altemex.karrobot.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout. bindData fills the row being shown; getViewFromHolder finds
 * a view of that row, each id looked up once per row view.
 */
public abstract class BaseViewHolderAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mList;
    private final int mLayoutId;
    /**
     * Set by getView just before bindData, so getViewFromHolder refers to the right row only while
     * bindData runs.
     */
    private View mConvertView;

    public BaseViewHolderAdapter(Context context, List<T> list, int layoutId) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list reads as an empty list.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            // Set only on newly inflated rows; a recycled row keeps the cache it already has.
            convertView.setTag(new SparseArray<View>());
        }
        mConvertView = convertView;
        bindData(position, getItem(position));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    protected View getViewFromHolder(int id) {
        SparseArray<View> views = (SparseArray<View>) mConvertView.getTag();
        View view = views.get(id);
        if (view == null) {
            // The result is cached even when it is null, so a second lookup returns the same
            // value.
            view = mConvertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    protected abstract void bindData(int position, T data);
}
