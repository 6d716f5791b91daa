/*
 * Binds the user-defined FAQ fragment's empty-state layout, list and refresh container to its
 * fields. Each view is required, so a layout lacking one of these ids fails here rather than later
 * inside the fragment.
 */
package com.altemex.karrobot.ui.faq;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;

public class FaqMemberContentFragment$$ViewBinder<T extends com.altemex.karrobot.ui.faq.FaqMemberContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_none_faq, "field 'llNoneFaq'");
    target.llNoneFaq = finder.castView(view, R.id.ll_none_faq, "field 'llNoneFaq'");
    view = finder.findRequiredView(source, R.id.rv_faq_user_define, "field 'rvFaqUserDefine'");
    target.rvFaqUserDefine = finder.castView(view, R.id.rv_faq_user_define, "field 'rvFaqUserDefine'");
    view = finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'");
    target.mXrvRefresh = finder.castView(view, R.id.xrv_refresh, "field 'mXrvRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all three fields on unbind keeps the fragment from holding views of a destroyed
    // layout.
    target.llNoneFaq = null;
    target.rvFaqUserDefine = null;
    target.mXrvRefresh = null;
  }
}
