/*
 * Binds the remove-member screen's back arrow, remove button and member list from the layout into
 * the fragment's fields. It also routes taps on the first two views to the fragment's
 * onViewClicked, and unbind clears the three fields again.
 */
package com.altemex.karrobot.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class ChatGroupPersonDeleteFragment$$ViewBinder<T extends ChatGroupPersonDeleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent. The text names the field and method for that
    // error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops a tap that arrives straight after an earlier one, so a quick
    // double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_count, "field 'mTvAddCount' and method 'onViewClicked'");
    target.mTvAddCount = finder.castView(view, R.id.tv_add_count, "field 'mTvAddCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets only a field and no click handler here. Row taps are handled by the adapter
    // listener the fragment sets.
    view = finder.findRequiredView(source, R.id.rv_add_device, "field 'mRvAddDevice'");
    target.mRvAddDevice = finder.castView(view, R.id.rv_add_device, "field 'mRvAddDevice'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvAddCount = null;
    target.mRvAddDevice = null;
  }
}
