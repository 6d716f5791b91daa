/*
 * Does the same binding for the album list fragment: bind fills its ListView and empty-label
 * fields from the layout by id, and unbind sets both back to null so the fragment stops referring
 * to the views.
 */
package com.altemex.karrobot.ui.content;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class AlbumListFragment$$ViewBinder<T extends AlbumListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids are required; a layout missing either one makes bind fail.
        view = finder.findRequiredView(source, R.id.lvMoreContentItem, "field 'lvMoreContentItem'");
        target.lvMoreContentItem = finder.castView(view, R.id.lvMoreContentItem, "field 'lvMoreContentItem'");
        view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'mTvEmptyContent'");
        target.mTvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'mTvEmptyContent'");
    }

    @Override
    public void unbind(T target) {
        target.lvMoreContentItem = null;
        target.mTvEmptyContent = null;
    }
}
