/*
 * Finds the back icon, the remove-count label and the device list inside the source view and
 * assigns them to the fragment's fields. Clicks on the first two are forwarded to the fragment's
 * onViewClicked. unbind clears the same three fields so the fragment no longer holds the views.
 */
package com.altemex.karrobot.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class ChatGroupDeleteDevcieFragment$$ViewBinder<T extends com.altemex.karrobot.ui.chat.ChatGroupDeleteDevcieFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description, which names the field and method, when the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_count, "field 'mTvAddCount' and method 'onViewClicked'");
    target.mTvAddCount = finder.castView(view, R.id.tv_add_count, "field 'mTvAddCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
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
