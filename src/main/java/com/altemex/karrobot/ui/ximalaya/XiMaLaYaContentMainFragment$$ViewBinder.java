/*
 * Looks up each view the fragment needs by resource id, casts it to its field's type and stores it
 * on the fragment, and gives the four clickable views a debouncing listener that forwards to
 * onViewClicked. bind needs the fragment's layout to exist already, because every id is looked up
 * as required. unbind clears the same seven fields so the fragment no longer holds the views.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class XiMaLaYaContentMainFragment$$ViewBinder<T extends XiMaLaYaContentMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener; the description string names this
    // binding in the finder's error if the view is absent.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener passes accepted clicks to doClick, so all four clickable views end
    // in one handler that switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two lists get no click binding; only their fields are assigned.
    target.rlvXiMaLaYaTitle = finder.castView(finder.findRequiredView(source, R.id.rlvXiMaLaYaTitle, "field 'rlvXiMaLaYaTitle'"), R.id.rlvXiMaLaYaTitle, "field 'rlvXiMaLaYaTitle'");
    target.rlvXiMaLaYaContent = finder.castView(finder.findRequiredView(source, R.id.rlvXiMaLaYaContent, "field 'rlvXiMaLaYaContent'"), R.id.rlvXiMaLaYaContent, "field 'rlvXiMaLaYaContent'");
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
    target.tv_empty_content = finder.castView(finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'"), R.id.tv_empty_content, "field 'tv_empty_content'");
  }

  /**
   * Nulls exactly the fields bind assigned; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.rlvXiMaLaYaTitle = null;
    target.rlvXiMaLaYaContent = null;
    target.rlXiMaLaYaContentSearch = null;
    target.tvXiMaLaYaPlayMore = null;
    target.tvXiMaLaYaMoreNew = null;
    target.tv_empty_content = null;
  }
}
