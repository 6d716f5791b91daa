/*
 * Binds one audio row's views into a ViewHolder. The holder's constructor passes the row view to
 * ButterKnife.bind, which reaches this binder. All eight views are looked up as required views, so
 * a row layout missing any of these ids fails at bind time. unbind nulls the same fields. The
 * fragment's adapter creates one holder per inflated row and keeps it on the row view as its tag,
 * so these lookups run once per row view rather than on every getView.
 */
package com.altemex.karrobot.ui.content;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class AlbumDetailFragment$ViewHolder$$ViewBinder<T extends AlbumDetailFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view; the quoted strings only label the field in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
    // The field is declared as plain View, so the found view is stored directly without going
    // through castView.
    target.llItemMoreContentItemTwoLeftSelect = view;
    view = finder.findRequiredView(source, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
    target.civItemMoreItemTwoNormal = finder.castView(view, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
    view = finder.findRequiredView(source, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
    target.civItemMoreItemTwoSelect = finder.castView(view, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
    view = finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
    target.tvItemMoreItemTwoCenterTopName = finder.castView(view, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
    view = finder.findRequiredView(source, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
    target.ivItemMoreItemTwoCenterTopIcon = finder.castView(view, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
    view = finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
    target.tvItemMoreItemTwoCenterBottomNumber = finder.castView(view, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
    view = finder.findRequiredView(source, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
    target.llItemMoreContentItemTwoRight = finder.castView(view, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
    // The play-state image takes its id from a different naming scheme than the other row views,
    // so its layout id and field name do not follow the pattern above.
    view = finder.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState'");
    target.mIvPlayState = finder.castView(view, R.id.iv_play_state, "field 'mIvPlayState'");
  }

  /**
   * Clears exactly the eight fields bind assigned, leaving the holder with no view references.
   */
  @Override public void unbind(T target) {
    target.llItemMoreContentItemTwoLeftSelect = null;
    target.civItemMoreItemTwoNormal = null;
    target.civItemMoreItemTwoSelect = null;
    target.tvItemMoreItemTwoCenterTopName = null;
    target.ivItemMoreItemTwoCenterTopIcon = null;
    target.tvItemMoreItemTwoCenterBottomNumber = null;
    target.llItemMoreContentItemTwoRight = null;
    target.mIvPlayState = null;
  }
}
