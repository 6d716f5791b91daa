/*
 * Connects a FaqQuestionDailogFragment to its inflated layout. bind looks up five views by id,
 * stores each in a field of the target, and sends clicks on the cancel and confirm views to
 * onViewClicked. unbind clears the same five fields.
 */
package com.altemex.karrobot.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class FaqQuestionDailogFragment$$ViewBinder<T extends FaqQuestionDailogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is given a description that names both the field and the click method
    // needing this view. A required lookup fails rather than yielding null when the id is absent
    // from source.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get a field only and no click listener.
    target.etAnswer = finder.castView(finder.<View>findRequiredView(source, R.id.et_answer, "field 'etAnswer'"), R.id.et_answer, "field 'etAnswer'");
    target.tvLimit = finder.castView(finder.<View>findRequiredView(source, R.id.tv_limit, "field 'tvLimit'"), R.id.tv_limit, "field 'tvLimit'");
    target.mTvFaqDialogTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_faq_dialog_title, "field 'mTvFaqDialogTitle'"), R.id.tv_faq_dialog_title, "field 'mTvFaqDialogTitle'");
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvCancel = null;
    target.tvConfirm = null;
    target.etAnswer = null;
    target.tvLimit = null;
    target.mTvFaqDialogTitle = null;
  }
}
