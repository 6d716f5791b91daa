/*
 * Binds the recommended FAQ detail fragment's question and answer texts, their containers and the
 * add button. It also routes taps on that button to the fragment's onViewClicked. Every view is
 * required, so a missing id fails during bind.
 */
package com.altemex.karrobot.ui.faq;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class FaqRecommendContentFragment$$ViewBinder<T extends com.altemex.karrobot.ui.faq.FaqRecommendContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_faq_question, "field 'tvFaqQuestion'");
    target.tvFaqQuestion = finder.castView(view, R.id.tv_faq_question, "field 'tvFaqQuestion'");
    view = finder.findRequiredView(source, R.id.rl_faq_question, "field 'rlFaqQuestion'");
    target.rlFaqQuestion = finder.castView(view, R.id.rl_faq_question, "field 'rlFaqQuestion'");
    view = finder.findRequiredView(source, R.id.tv_faq_answer, "field 'tvFaqAnswer'");
    target.tvFaqAnswer = finder.castView(view, R.id.tv_faq_answer, "field 'tvFaqAnswer'");
    view = finder.findRequiredView(source, R.id.rl_faq_answer, "field 'rlFaqAnswer'");
    target.rlFaqAnswer = finder.castView(view, R.id.rl_faq_answer, "field 'rlFaqAnswer'");
    // The same looked-up view is reused below to attach the click handler after the field is set.
    view = finder.findRequiredView(source, R.id.btn_add_question, "field 'mBtnAddQuestion' and method 'onViewClicked'");
    target.mBtnAddQuestion = finder.castView(view, R.id.btn_add_question, "field 'mBtnAddQuestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvFaqQuestion = null;
    target.rlFaqQuestion = null;
    target.tvFaqAnswer = null;
    target.rlFaqAnswer = null;
    target.mBtnAddQuestion = null;
  }
}
