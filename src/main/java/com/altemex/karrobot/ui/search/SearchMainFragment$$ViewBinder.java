/*
 * Copies the fragment's layout views into its fields and hooks two of them to its click handler.
 * bind looks up each view by id in the given source and casts it to the field's type. unbind sets
 * the same ten fields back to null, so the fragment stops referencing views after teardown. The
 * clear-history and cancel views share one handler, onViewClicked, which tells them apart by view
 * id.
 */
package com.altemex.karrobot.ui.search;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchMainFragment$$ViewBinder<T extends SearchMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from source, and castView fails on a type
    // mismatch; the quoted description names the field in either error.
    target.mRlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
    View view;
    // The view is held in a local because it is needed twice: once cast into the field and once to
    // receive the click listener.
    view = (View) finder.findRequiredView(source, R.id.tv_clear_history, "field 'mTvClearHistory' and method 'onViewClicked'");
    target.mTvClearHistory = (TextView) finder.castView(view, R.id.tv_clear_history, "field 'mTvClearHistory'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it already handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTlSearchTab = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tl_search_tab, "field 'mTlSearchTab'"), R.id.tl_search_tab, "field 'mTlSearchTab'");
    target.mVpSearchResult = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_search_result, "field 'mVpSearchResult'"), R.id.vp_search_result, "field 'mVpSearchResult'");
    target.mTflHotWord = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.tfl_hot_word, "field 'mTflHotWord'"), R.id.tfl_hot_word, "field 'mTflHotWord'");
    target.mRvHistorySearch = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_history_search, "field 'mRvHistorySearch'"), R.id.rv_history_search, "field 'mRvHistorySearch'");
    target.mLlSearchTab = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search_tab, "field 'mLlSearchTab'"), R.id.ll_search_tab, "field 'mLlSearchTab'");
    target.mEtSearchWord = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_word, "field 'mEtSearchWord'"), R.id.et_search_word, "field 'mEtSearchWord'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlSearchWordLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search_word_layout, "field 'mLlSearchWordLayout'"), R.id.ll_search_word_layout, "field 'mLlSearchWordLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.mRlTitle = null;
    target.mTvClearHistory = null;
    target.mTlSearchTab = null;
    target.mVpSearchResult = null;
    target.mTflHotWord = null;
    target.mRvHistorySearch = null;
    target.mLlSearchTab = null;
    target.mEtSearchWord = null;
    target.mTvCancel = null;
    target.mLlSearchWordLayout = null;
  }
}
