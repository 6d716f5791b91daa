/*
 * Binds the alarm list screen's views to the fragment's fields and wires up its click handling.
 * bind finds each required view in the source by id, casts it into the matching field and, for
 * four of the six views, installs a click listener that forwards to onViewClicked. unbind nulls
 * every field that bind set, so the fragment drops its view references. bind must run before those
 * fields are read.
 */
package com.altemex.karrobot.ui.alarm;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class AlarmMainFragment$$ViewBinder<T extends com.altemex.karrobot.ui.alarm.AlarmMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the source layout, and uses the description text
    // in its error message. Each view is reused for the cast and, where present, for the listener
    // that follows.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_alarm, "field 'mIvEditAlarm' and method 'onViewClicked'");
    target.mIvEditAlarm = finder.castView(view, R.id.iv_edit_alarm, "field 'mIvEditAlarm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The empty-state layout gets only a field binding and no click listener; the same goes for
    // the list below.
    view = finder.findRequiredView(source, R.id.ll_alarm_no_data, "field 'mLlAlarmNoData'");
    target.mLlAlarmNoData = finder.castView(view, R.id.ll_alarm_no_data, "field 'mLlAlarmNoData'");
    view = finder.findRequiredView(source, R.id.fb_create_new_alarm, "field 'mFbCreateNewAlarm' and method 'onViewClicked'");
    target.mFbCreateNewAlarm = finder.castView(view, R.id.fb_create_new_alarm, "field 'mFbCreateNewAlarm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_alarm_content, "field 'mLvAlarmContent'");
    target.mLvAlarmContent = finder.castView(view, R.id.lv_alarm_content, "field 'mLvAlarmContent'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the six fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mIvEditAlarm = null;
    target.mLlAlarmNoData = null;
    target.mFbCreateNewAlarm = null;
    target.mLvAlarmContent = null;
    target.mTvComplete = null;
  }
}
