/*
 * Caches each row's child views by id in a SparseArray on first lookup, so later binds of the same
 * recycled row skip findViewById. Every setter returns this, so calls can be chained.
 */
package com.altemex.karrobot.adapter.recylerviewAdapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.karrobot.util.ImageLoaderUtils;
import com.fenlator.karrobot.R;

/**
 * CommonAdapter的条目ViewHolder，按id缓存子View
 */
public class RecylerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecylerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // An id not found is cached as null, so it fails this check and is looked up again on each
        // call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public RecylerViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public RecylerViewHolder setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public RecylerViewHolder setImageBitmapUri(int viewId, String url) {
        // Loads the url through ImageLoaderUtils, passing R.drawable.default_im as the default
        // image.
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(url, (ImageView) getView(viewId), R.drawable.default_im);
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public RecylerViewHolder setViewState(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
