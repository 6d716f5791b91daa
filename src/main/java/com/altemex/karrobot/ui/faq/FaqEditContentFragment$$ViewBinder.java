/*
 * Connects the fragment's fields to views in its layout and sends taps on five of them to one
 * handler. bind looks up seven ids through the Finder, which requires each view to exist, and
 * casts each view into the matching target field. It gives the question and answer rows, both add
 * rows and the delete button a listener that calls target.onViewClicked; the two text views get
 * none. unbind clears all seven fields.
 */
package com.altemex.karrobot.ui.faq;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class FaqEditContentFragment$$ViewBinder<T extends FaqEditContentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up once, and the same View is both stored and given the listener. The quoted
   * strings only name the field or method in the error raised when a required view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_faq_question, "field 'tvFaqQuestion'");
    target.tvFaqQuestion = finder.castView(view, R.id.tv_faq_question, "field 'tvFaqQuestion'");
    view = finder.findRequiredView(source, R.id.rl_faq_question, "field 'rlFaqQuestion' and method 'onViewClicked'");
    target.rlFaqQuestion = finder.castView(view, R.id.rl_faq_question, "field 'rlFaqQuestion'");
    // DebouncingOnClickListener drops a tap that follows the previous one too closely, then passes
    // the tapped view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_faq_answer, "field 'tvFaqAnswer'");
    target.tvFaqAnswer = finder.castView(view, R.id.tv_faq_answer, "field 'tvFaqAnswer'");
    view = finder.findRequiredView(source, R.id.rl_faq_answer, "field 'rlFaqAnswer' and method 'onViewClicked'");
    target.rlFaqAnswer = finder.castView(view, R.id.rl_faq_answer, "field 'rlFaqAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_question, "field 'rlAddQuestion' and method 'onViewClicked'");
    target.rlAddQuestion = finder.castView(view, R.id.rl_add_question, "field 'rlAddQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_answer, "field 'rlAddAnswer' and method 'onViewClicked'");
    target.rlAddAnswer = finder.castView(view, R.id.rl_add_answer, "field 'rlAddAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_faq_delete_question, "field 'btnFaqDeleteQuestion' and method 'onViewClicked'");
    target.btnFaqDeleteQuestion = finder.castView(view, R.id.btn_faq_delete_question, "field 'btnFaqDeleteQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvFaqQuestion = null;
    target.rlFaqQuestion = null;
    target.tvFaqAnswer = null;
    target.rlFaqAnswer = null;
    target.rlAddQuestion = null;
    target.rlAddAnswer = null;
    target.btnFaqDeleteQuestion = null;
  }
}
