/*
 * Fills the two @Bind fields of PopupWindowSetSelectMusic. bind looks up custom_view and tv_num in
 * the source view, failing when either is absent, and casts them into the target's fields. unbind
 * sets both fields back to null.
 */
package com.altemex.karrobot.view.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;

public class PopupWindowSetSelectMusic$$ViewBinder<T extends PopupWindowSetSelectMusic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_view, "field 'mCustomView'");
    target.mCustomView = finder.castView(view, R.id.custom_view, "field 'mCustomView'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
  }

  @Override public void unbind(T target) {
    target.mCustomView = null;
    target.tv_num = null;
  }
}
