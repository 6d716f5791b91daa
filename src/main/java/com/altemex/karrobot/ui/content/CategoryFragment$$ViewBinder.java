/*
 * Looks up the required grid view in the given source and stores it in the fragment's
 * gvMoreContent field on bind, and clears that field again on unbind.
 */
package com.altemex.karrobot.ui.content;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.gvMoreContent = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gvMoreContent, "field 'gvMoreContent'"), R.id.gvMoreContent, "field 'gvMoreContent'");
  }

  @Override public void unbind(T target) {
    target.gvMoreContent = null;
  }
}
