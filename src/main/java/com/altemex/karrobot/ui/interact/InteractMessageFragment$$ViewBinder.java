/*
 * Looks up the three views that InteractMessageFragment binds (the refresh container, the
 * empty-state text and the message list) in the given source, casts each to its field's type and
 * assigns it. unbind sets the same three fields back to null so the fragment no longer holds those
 * views.
 */
package com.altemex.karrobot.ui.interact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;

public class InteractMessageFragment$$ViewBinder<T extends InteractMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source, and the quoted field name is
    // used in that error message; castView likewise reports a view of the wrong type.
    view = finder.findRequiredView(source, R.id.custom_view, "field 'mCustomView'");
    target.mCustomView = (XRefreshView) finder.castView(view, R.id.custom_view, "field 'mCustomView'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
    target.tvEmptyContent = (TextView) finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
    view = finder.findRequiredView(source, R.id.ll_message_list, "field 'mLlMessageList'");
    target.mLlMessageList = (RecyclerView) finder.castView(view, R.id.ll_message_list, "field 'mLlMessageList'");
  }

  @Override
  public void unbind(T target) {
    target.mCustomView = null;
    target.tvEmptyContent = null;
    target.mLlMessageList = null;
  }
}
