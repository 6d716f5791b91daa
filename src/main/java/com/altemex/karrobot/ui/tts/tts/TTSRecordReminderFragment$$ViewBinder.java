/*
 * Wires the recording-reminder screen's two buttons and two layouts into a
 * TTSRecordReminderFragment and releases them on unbind. Each view is found by id, cast to its
 * field type and stored on the target. Both buttons get debouncing click listeners that pass the
 * clicked view to the same onViewClicked, which decides by id what to do. unbind nulls all four
 * fields.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class TTSRecordReminderFragment$$ViewBinder<T extends TTSRecordReminderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The clicked view is passed on so that onViewClicked can tell the two buttons apart by id.
    view = finder.findRequiredView(source, R.id.btn_test_enviroment, "field 'mBtnTestEnviroment' and method 'onViewClicked'");
    target.mBtnTestEnviroment = finder.<Button>castView(view, R.id.btn_test_enviroment, "field 'mBtnTestEnviroment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_skip_start, "field 'mBtnSkipStart' and method 'onViewClicked'");
    target.mBtnSkipStart = finder.<Button>castView(view, R.id.btn_skip_start, "field 'mBtnSkipStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tips, "field 'mLlTips'");
    target.mLlTips = finder.<LinearLayout>castView(view, R.id.ll_tips, "field 'mLlTips'");
    view = finder.findRequiredView(source, R.id.ll_main_reminder, "field 'mLlMainReminder'");
    target.mLlMainReminder = finder.<LinearLayout>castView(view, R.id.ll_main_reminder, "field 'mLlMainReminder'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnTestEnviroment = null;
    target.mBtnSkipStart = null;
    target.mLlTips = null;
    target.mLlMainReminder = null;
  }
}
