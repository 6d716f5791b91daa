/*
 * Binds the fragment's RecyclerView and empty-state TextView from its layout by id. On unbind it
 * sets both fields back to null, so the fragment keeps no view references afterward.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class XimalayaContentFragment$$ViewBinder<T extends XimalayaContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the quoted field name is used in
    // that error.
    view = finder.findRequiredView(source, R.id.ximalaya_recylerlist, "field 'ximalayaRecylerlist'");
    target.ximalayaRecylerlist = finder.castView(view, R.id.ximalaya_recylerlist, "field 'ximalayaRecylerlist'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
    target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
  }

  @Override
  public void unbind(T target) {
    target.ximalayaRecylerlist = null;
    target.tvEmptyContent = null;
  }
}
