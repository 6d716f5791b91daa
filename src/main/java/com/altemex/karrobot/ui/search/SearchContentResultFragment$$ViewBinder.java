/*
 * Connects the content result fragment's list and refresh container fields to views in its layout;
 * bind looks up and casts each required id, and unbind sets both fields to null.
 */
package com.altemex.karrobot.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class SearchContentResultFragment$$ViewBinder<T extends com.altemex.karrobot.ui.search.SearchContentResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, naming the field in the message.
    view = finder.findRequiredView(source, R.id.lv_content_list, "field 'mLvContentList'");
    target.mLvContentList = finder.castView(view, R.id.lv_content_list, "field 'mLvContentList'");
    view = finder.findRequiredView(source, R.id.xrv_view, "field 'mXrvView'");
    target.mXrvView = finder.castView(view, R.id.xrv_view, "field 'mXrvView'");
  }

  @Override
  public void unbind(T target) {
    target.mLvContentList = null;
    target.mXrvView = null;
  }
}
