/*
 * Binds the four views of the recording-test screen into TTSHeadsetRecordTestFragment and clears
 * them in unbind. The record button and the bottom tips area both get a debounced click listener
 * that calls onViewClicked with the clicked view, and onViewClicked tells the two apart by id.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class TTSHeadsetRecordTestFragment$$ViewBinder<T extends TTSHeadsetRecordTestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_start_record, "field 'mIvStartRecord' and method 'onViewClicked'");
    target.mIvStartRecord = finder.castView(view, R.id.iv_start_record, "field 'mIvStartRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_tips, "field 'mLlBottomTips' and method 'onViewClicked'");
    target.mLlBottomTips = finder.castView(view, R.id.ll_bottom_tips, "field 'mLlBottomTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tips text and the headset layout are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'");
    target.mTvBottomTips = finder.castView(view, R.id.tv_bottom_tips, "field 'mTvBottomTips'");
    view = finder.findRequiredView(source, R.id.ll_headset, "field 'mLlHeadset'");
    target.mLlHeadset = finder.castView(view, R.id.ll_headset, "field 'mLlHeadset'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mIvStartRecord = null;
    target.mLlBottomTips = null;
    target.mTvBottomTips = null;
    target.mLlHeadset = null;
  }
}
