/*
 * Binds the evaluation screen's views into the fields of TTSEvaluateActivity and clears them
 * again. bind looks up each required view by its resource id within source, casts it to the
 * field's type and stores it. The commit button also gets a debounced click listener that calls
 * onViewClicked. unbind sets all ten fields back to null so the target no longer holds the views.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class TTSEvaluateActivity$$ViewBinder<T extends TTSEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; the quoted description names the field in the
    // error raised when a required view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.rb_evaluate, "field 'mRbEvaluate'");
    target.mRbEvaluate = finder.castView(view, R.id.rb_evaluate, "field 'mRbEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_commit_advice, "field 'mTvCommitAdvice'");
    target.mTvCommitAdvice = finder.castView(view, R.id.tv_commit_advice, "field 'mTvCommitAdvice'");
    view = finder.findRequiredView(source, R.id.et_advice, "field 'mEtAdvice'");
    target.mEtAdvice = finder.castView(view, R.id.et_advice, "field 'mEtAdvice'");
    view = finder.findRequiredView(source, R.id.btn_commit_advice, "field 'mBtnCommitAdvice' and method 'onViewClicked'");
    target.mBtnCommitAdvice = finder.castView(view, R.id.btn_commit_advice, "field 'mBtnCommitAdvice'");
    // The debouncing listener ignores further clicks until the current one has been dispatched,
    // which keeps a double tap from sending the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main_layout, "field 'mLlMainLayout'");
    target.mLlMainLayout = finder.castView(view, R.id.ll_main_layout, "field 'mLlMainLayout'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_content, "field 'mTvEvaluateContent'");
    target.mTvEvaluateContent = finder.castView(view, R.id.tv_evaluate_content, "field 'mTvEvaluateContent'");
    view = finder.findRequiredView(source, R.id.rl_evaluate, "field 'mRlEvaluate'");
    target.mRlEvaluate = finder.castView(view, R.id.rl_evaluate, "field 'mRlEvaluate'");
    view = finder.findRequiredView(source, R.id.ll_evaluate_complete, "field 'mLlEvaluateComplete'");
    target.mLlEvaluateComplete = finder.castView(view, R.id.ll_evaluate_complete, "field 'mLlEvaluateComplete'");
    view = finder.findRequiredView(source, R.id.tfl_evaluate, "field 'mTflEvaluate'");
    target.mTflEvaluate = finder.castView(view, R.id.tfl_evaluate, "field 'mTflEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_tips, "field 'mTvEvaluateTips'");
    target.mTvEvaluateTips = finder.castView(view, R.id.tv_evaluate_tips, "field 'mTvEvaluateTips'");
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the commit button.
   */
  @Override public void unbind(T target) {
    target.mRbEvaluate = null;
    target.mTvCommitAdvice = null;
    target.mEtAdvice = null;
    target.mBtnCommitAdvice = null;
    target.mLlMainLayout = null;
    target.mTvEvaluateContent = null;
    target.mRlEvaluate = null;
    target.mLlEvaluateComplete = null;
    target.mTflEvaluate = null;
    target.mTvEvaluateTips = null;
  }
}
