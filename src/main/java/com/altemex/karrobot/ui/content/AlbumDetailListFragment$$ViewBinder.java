/*
 * Connects the album detail fragment's two annotated view fields to views in its layout: bind
 * looks up the recycler list and the empty label by id, and unbind clears both fields.
 */
package com.altemex.karrobot.ui.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.MyRecylerview.IRecyclerView;

public class AlbumDetailListFragment$$ViewBinder<T extends AlbumDetailListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the quoted field when the id is absent from
     * source, so both views must exist in the fragment layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.album_detail_irecylerlist, "field 'lvMoreContentItemTwoCenterBootom'");
        target.lvMoreContentItemTwoCenterBootom = finder.castView(view, R.id.album_detail_irecylerlist, "field 'lvMoreContentItemTwoCenterBootom'");
        view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'mTvEmptyContent'");
        target.mTvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'mTvEmptyContent'");
    }

    @Override
    public void unbind(T target) {
        target.lvMoreContentItemTwoCenterBootom = null;
        target.mTvEmptyContent = null;
    }
}
