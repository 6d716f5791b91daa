/*
 * Connects the album result fragment's list, refresh container and empty-text fields to views in
 * its layout; bind looks up and casts each id, and unbind clears the same fields.
 */
package com.altemex.karrobot.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class SearchAlbumResultFragment$$ViewBinder<T extends com.altemex.karrobot.ui.search.SearchAlbumResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout must hold all three ids; the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.lv_alarm_content, "field 'mLvAlarmContent'");
    target.mLvAlarmContent = finder.castView(view, R.id.lv_alarm_content, "field 'mLvAlarmContent'");
    view = finder.findRequiredView(source, R.id.xrv_view, "field 'mXrvView'");
    target.mXrvView = finder.castView(view, R.id.xrv_view, "field 'mXrvView'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.tv_empty_content, "field 'nodata'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment must not use these views until bind runs again.
    target.mLvAlarmContent = null;
    target.mXrvView = null;
    target.nodata = null;
  }
}
