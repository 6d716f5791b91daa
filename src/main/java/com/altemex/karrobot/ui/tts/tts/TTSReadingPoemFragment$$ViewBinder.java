/*
 * Wires the poem-reading screen's views into a TTSReadingPoemFragment and clears them again. bind
 * looks up each required view in the source by id, casts it to its field type and stores it on the
 * target. The start-test view also gets a click listener that calls the fragment's onViewClicked.
 * unbind nulls the same seven fields, so the fragment keeps no view references once its view is
 * gone. bind has to run before the fragment reads any of these fields.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.CountTimeView;
import com.altemex.karrobot.view.MicView;
import com.altemex.karrobot.view.loadview.AVLoadingIndicatorView;

public class TTSReadingPoemFragment$$ViewBinder<T extends TTSReadingPoemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_start_test, "field 'mIvStartTest' and method 'onViewClicked'");
    target.mIvStartTest = finder.<MicView>castView(view, R.id.iv_start_test, "field 'mIvStartTest'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap cannot start and
    // then stop the recording at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count_down_time, "field 'mTvCountDownTime'");
    target.mTvCountDownTime = finder.<CountTimeView>castView(view, R.id.tv_count_down_time, "field 'mTvCountDownTime'");
    view = finder.findRequiredView(source, R.id.tv_poem_content_first, "field 'mTvPoemContentFirst'");
    target.mTvPoemContentFirst = finder.<TextView>castView(view, R.id.tv_poem_content_first, "field 'mTvPoemContentFirst'");
    view = finder.findRequiredView(source, R.id.tv_poem_content_two, "field 'mTvPoemContentTwo'");
    target.mTvPoemContentTwo = finder.<TextView>castView(view, R.id.tv_poem_content_two, "field 'mTvPoemContentTwo'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.<TextView>castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.alv_wave, "field 'mAlvWave'");
    target.mAlvWave = finder.<AVLoadingIndicatorView>castView(view, R.id.alv_wave, "field 'mAlvWave'");
    view = finder.findRequiredView(source, R.id.ll_warm_reminder, "field 'mLlWarmReminder'");
    target.mLlWarmReminder = finder.<LinearLayout>castView(view, R.id.ll_warm_reminder, "field 'mLlWarmReminder'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind set is nulled here, so a destroyed view hierarchy is not kept
    // reachable through the fragment.
    target.mIvStartTest = null;
    target.mTvCountDownTime = null;
    target.mTvPoemContentFirst = null;
    target.mTvPoemContentTwo = null;
    target.mTvTips = null;
    target.mAlvWave = null;
    target.mLlWarmReminder = null;
  }
}
