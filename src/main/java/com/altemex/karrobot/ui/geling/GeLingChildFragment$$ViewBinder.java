/*
 * Binds the fragment's recycler list, empty-content text and refresh container from the layout
 * into its fields by id, then clears those fields again on unbind.
 */
package com.altemex.karrobot.ui.geling;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;

public class GeLingChildFragment$$ViewBinder<T extends com.altemex.karrobot.ui.geling.GeLingChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain all three views.
    view = (View) finder.findRequiredView(source, R.id.geling_recylerlist, "field 'gelingRecylerlist'");
    target.gelingRecylerlist = (RecyclerView) finder.castView(view, R.id.geling_recylerlist, "field 'gelingRecylerlist'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
    target.tvEmptyContent = (TextView) finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
    view = (View) finder.findRequiredView(source, R.id.geling_child_refresh, "field 'refreshView'");
    target.refreshView = (XRefreshView) finder.castView(view, R.id.geling_child_refresh, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops references to views that belong to a layout being torn down.
    target.gelingRecylerlist = null;
    target.tvEmptyContent = null;
    target.refreshView = null;
  }
}
