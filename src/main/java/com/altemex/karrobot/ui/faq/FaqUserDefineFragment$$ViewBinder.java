/*
 * Looks up the ll_none_faq, rv_faq_user_define and xrv_refresh views in the given source, fails if
 * any one is missing, and casts each into the matching field of FaqUserDefineFragment.
 */
package com.altemex.karrobot.ui.faq;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;

public class FaqUserDefineFragment$$ViewBinder<T extends FaqUserDefineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_none_faq, "field 'llNoneFaq'");
    target.llNoneFaq = finder.castView(view, R.id.ll_none_faq, "field 'llNoneFaq'");
    view = finder.findRequiredView(source, R.id.rv_faq_user_define, "field 'rvFaqUserDefine'");
    target.rvFaqUserDefine = finder.castView(view, R.id.rv_faq_user_define, "field 'rvFaqUserDefine'");
    view = finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'");
    target.mXrvRefresh = finder.castView(view, R.id.xrv_refresh, "field 'mXrvRefresh'");
  }

  /**
   * Sets all three view fields back to null, so the fragment keeps no references to the views
   * after they are released.
   */
  @Override public void unbind(T target) {
    target.llNoneFaq = null;
    target.rvFaqUserDefine = null;
    target.mXrvRefresh = null;
  }
}
