/*
 * Attaches the FAQ main fragment's tab strip and view pager to its fields. bind finds each
 * required view by resource id, casts it and assigns it, and unbind clears both fields.
 */
package com.altemex.karrobot.ui.faq;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class FaqMainFragment$$ViewBinder<T extends com.altemex.karrobot.ui.faq.FaqMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_faq_tab, "field 'tlFaqTab'");
    target.tlFaqTab = finder.castView(view, R.id.tl_faq_tab, "field 'tlFaqTab'");
    view = finder.findRequiredView(source, R.id.vp_faq, "field 'vpFaq'");
    target.vpFaq = finder.castView(view, R.id.vp_faq, "field 'vpFaq'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the views be released together with the layout.
    target.tlFaqTab = null;
    target.vpFaq = null;
  }
}
