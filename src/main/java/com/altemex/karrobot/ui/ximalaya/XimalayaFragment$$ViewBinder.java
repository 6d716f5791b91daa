/*
 * Wires the views of the fragment's layout into the fragment's fields and routes clicks on five of
 * them to the fragment's single onViewClicked handler. bind looks up each view by id through the
 * Finder, casts it to the field's type and assigns it. unbind clears the same twelve fields, so
 * the fragment holds no view references once its view is gone. bind has to run after the layout is
 * inflated, because findRequiredView fails for any id it cannot find.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class XimalayaFragment$$ViewBinder<T extends XimalayaFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A view that also gets a click listener is kept in the local view, so the same instance is both
   * cast into the field and given the listener. The string passed with each id names the field,
   * and the method where there is one, for the error raised when the lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view with no click handler is looked up and cast in a single expression.
    target.ivDeviceStatus = finder.castView(finder.findRequiredView(source, R.id.iv_device_status, "field 'ivDeviceStatus'"), R.id.iv_device_status, "field 'ivDeviceStatus'");
    view = finder.findRequiredView(source, R.id.rl_device_status, "field 'rlDeviceStatus' and method 'onViewClicked'");
    target.rlDeviceStatus = finder.castView(view, R.id.rl_device_status, "field 'rlDeviceStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMeBabyTitle = finder.castView(finder.findRequiredView(source, R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'"), R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'");
    target.ximalayaTab = finder.castView(finder.findRequiredView(source, R.id.ximalaya_tab, "field 'ximalayaTab'"), R.id.ximalaya_tab, "field 'ximalayaTab'");
    target.imgXimalayaSearch = finder.castView(finder.findRequiredView(source, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch'"), R.id.imgXimalayaSearch, "field 'imgXimalayaSearch'");
    target.editFragmentSearchInput = finder.castView(finder.findRequiredView(source, R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'"), R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'");
    view = finder.findRequiredView(source, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch' and method 'onViewClicked'");
    target.rlXiMaLaYaContentSearch = finder.castView(view, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore' and method 'onViewClicked'");
    target.tvXiMaLaYaPlayMore = finder.castView(view, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew' and method 'onViewClicked'");
    target.tvXiMaLaYaMoreNew = finder.castView(view, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llXiMaLaYaMore = finder.castView(finder.findRequiredView(source, R.id.llXiMaLaYaMore, "field 'llXiMaLaYaMore'"), R.id.llXiMaLaYaMore, "field 'llXiMaLaYaMore'");
    target.ximalayaPager = finder.castView(finder.findRequiredView(source, R.id.ximalaya_pager, "field 'ximalayaPager'"), R.id.ximalaya_pager, "field 'ximalayaPager'");
  }

  /**
   * Nulls exactly the fields set in bind. No listeners are removed, so the views keep listeners
   * that still reference target.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivDeviceStatus = null;
    target.rlDeviceStatus = null;
    target.rlMeBabyTitle = null;
    target.ximalayaTab = null;
    target.imgXimalayaSearch = null;
    target.editFragmentSearchInput = null;
    target.rlXiMaLaYaContentSearch = null;
    target.tvXiMaLaYaPlayMore = null;
    target.tvXiMaLaYaMoreNew = null;
    target.llXiMaLaYaMore = null;
    target.ximalayaPager = null;
  }
}
