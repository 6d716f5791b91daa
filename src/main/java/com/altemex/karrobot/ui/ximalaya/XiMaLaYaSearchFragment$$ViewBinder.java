/*
 * Binds the search fragment's eight view fields from `source` by resource id, and routes clicks on
 * the back image, the search image and the cancel text to `target.onViewClicked`. `bind` must run
 * before the fragment touches any of these fields. `unbind` clears the fields again.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Each lookup uses findRequiredView, so a layout missing any of these ids makes bind fail instead
 * of leaving a field null.
 */
public class XiMaLaYaSearchFragment$$ViewBinder<T extends XiMaLaYaSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found here is both stored in the field and given a click listener, so the local
    // `view` is reused across lookups.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener lets a burst of quick taps reach onViewClicked only once, so a
    // double tap does not start two searches or two finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fblXiMaLaYaHotWord, "field 'fblXiMaLaYaHotWord'");
    target.fblXiMaLaYaHotWord = finder.castView(view, R.id.fblXiMaLaYaHotWord, "field 'fblXiMaLaYaHotWord'");
    view = finder.findRequiredView(source, R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'");
    target.editFragmentSearchInput = finder.castView(view, R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'");
    view = finder.findRequiredView(source, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch' and method 'onViewClicked'");
    target.imgXimalayaSearch = finder.castView(view, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llXiMaLaYaSearchHotword, "field 'llXiMaLaYaSearchHotword'");
    target.llXiMaLaYaSearchHotword = finder.castView(view, R.id.llXiMaLaYaSearchHotword, "field 'llXiMaLaYaSearchHotword'");
    view = finder.findRequiredView(source, R.id.rlvXiMaLaYaSearchMain, "field 'rlvXiMaLaYaSearchMain'");
    target.rlvXiMaLaYaSearchMain = finder.castView(view, R.id.rlvXiMaLaYaSearchMain, "field 'rlvXiMaLaYaSearchMain'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'");
    target.tv_empty_content = finder.castView(view, R.id.tv_empty_content, "field 'tv_empty_content'");
    view = finder.findRequiredView(source, R.id.tvFragmentSearchCancel, "field 'tvFragmentSearchCancel' and method 'onViewClicked'");
    target.tvFragmentSearchCancel = finder.castView(view, R.id.tvFragmentSearchCancel, "field 'tvFragmentSearchCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls only the fields. The click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.fblXiMaLaYaHotWord = null;
    target.editFragmentSearchInput = null;
    target.imgXimalayaSearch = null;
    target.llXiMaLaYaSearchHotword = null;
    target.rlvXiMaLaYaSearchMain = null;
    target.tv_empty_content = null;
    target.tvFragmentSearchCancel = null;
  }
}
