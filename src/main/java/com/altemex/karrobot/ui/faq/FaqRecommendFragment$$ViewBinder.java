/*
 * Connects FaqRecommendFragment's two view fields to the views with ids rv_faq_recommend and
 * xrv_refresh in the given source, requiring both to exist. On unbind it sets both fields back to
 * null, so the fragment no longer holds the views.
 */
package com.altemex.karrobot.ui.faq;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;

public class FaqRecommendFragment$$ViewBinder<T extends FaqRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_faq_recommend, "field 'rvFaqRecommend'");
    target.rvFaqRecommend = finder.castView(view, R.id.rv_faq_recommend, "field 'rvFaqRecommend'");
    view = finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'");
    target.mXrvRefresh = finder.castView(view, R.id.xrv_refresh, "field 'mXrvRefresh'");
  }

  @Override public void unbind(T target) {
    target.rvFaqRecommend = null;
    target.mXrvRefresh = null;
  }
}
