/*
 * Wires the views of the fragment's record layout into its thirteen fields and sends taps on six
 * of them to the fragment's single onViewClicked method, which branches on the view id. bind must
 * run against the inflated layout before the fragment reads any of those fields. unbind sets each
 * of them back to null, so any read after unbinding yields null.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class TTSStoryRecordFragment$$ViewBinder<T extends com.altemex.karrobot.ui.tts.tts.TTSStoryRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so every one of these views must exist in the layout; none is optional.
    view = finder.findRequiredView(source, R.id.tv_record_content, "field 'mTvRecordContent'");
    // castView converts the view to the field's declared type, such as the CountTimeView and
    // MicView fields, and fails if the layout holds a different view class under that id.
    target.mTvRecordContent = finder.castView(view, R.id.tv_record_content, "field 'mTvRecordContent'");
    view = finder.findRequiredView(source, R.id.tv_tts_record_tips, "field 'mTvTtsRecordTips'");
    target.mTvTtsRecordTips = finder.castView(view, R.id.tv_tts_record_tips, "field 'mTvTtsRecordTips'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'mTvSecond'");
    target.mTvSecond = finder.castView(view, R.id.tv_second, "field 'mTvSecond'");
    // The description names both the field and the click method, so an error for a missing view
    // reports every binding that depends on it.
    view = finder.findRequiredView(source, R.id.iv_tts_story_rerecord, "field 'mIvTtsStoryRerecord' and method 'onViewClicked'");
    target.mIvTtsStoryRerecord = finder.castView(view, R.id.iv_tts_story_rerecord, "field 'mIvTtsStoryRerecord'");
    // The debouncing listener drops repeated taps that arrive before it re-enables itself, so a
    // quick double tap on one of these controls reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tts_story_play, "field 'mIvTtsStoryPlay' and method 'onViewClicked'");
    target.mIvTtsStoryPlay = finder.castView(view, R.id.iv_tts_story_play, "field 'mIvTtsStoryPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_record_end, "field 'mRlRecordEnd' and method 'onViewClicked'");
    target.mRlRecordEnd = finder.castView(view, R.id.rl_record_end, "field 'mRlRecordEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ready_record, "field 'mLlReadyRecord'");
    target.mLlReadyRecord = finder.castView(view, R.id.ll_ready_record, "field 'mLlReadyRecord'");
    view = finder.findRequiredView(source, R.id.ll_record_ing, "field 'mLlRecordIng'");
    target.mLlRecordIng = finder.castView(view, R.id.ll_record_ing, "field 'mLlRecordIng'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_collect_end, "field 'mBtnCollectEnd' and method 'onViewClicked'");
    target.mBtnCollectEnd = finder.castView(view, R.id.btn_collect_end, "field 'mBtnCollectEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_wave, "field 'mAlvWave'");
    target.mAlvWave = finder.castView(view, R.id.alv_wave, "field 'mAlvWave'");
    view = finder.findRequiredView(source, R.id.ll_record, "field 'mLlRecord'");
    target.mLlRecord = finder.castView(view, R.id.ll_record, "field 'mLlRecord'");
    view = finder.findRequiredView(source, R.id.iv_record_action, "field 'mIvRecordAction' and method 'onViewClicked'");
    target.mIvRecordAction = finder.castView(view, R.id.iv_record_action, "field 'mIvRecordAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; the click listeners are not removed here and
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTvRecordContent = null;
    target.mTvTtsRecordTips = null;
    target.mTvSecond = null;
    target.mIvTtsStoryRerecord = null;
    target.mIvTtsStoryPlay = null;
    target.mRlRecordEnd = null;
    target.mLlReadyRecord = null;
    target.mLlRecordIng = null;
    target.mBtnNext = null;
    target.mBtnCollectEnd = null;
    target.mAlvWave = null;
    target.mLlRecord = null;
    target.mIvRecordAction = null;
  }
}
