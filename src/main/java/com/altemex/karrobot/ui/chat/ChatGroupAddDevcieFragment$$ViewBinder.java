/*
 * Connects the add-device fragment's back icon, add-count label and device list to their fields by
 * id. Taps on the icon and the label go to the fragment's onViewClicked through debouncing
 * listeners, while the list gets no listener here. Each lookup is required, so a missing id fails
 * at bind time.
 */
package com.altemex.karrobot.ui.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class ChatGroupAddDevcieFragment$$ViewBinder<T extends com.altemex.karrobot.ui.chat.ChatGroupAddDevcieFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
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
    view = finder.findRequiredView(source, R.id.rv_add_device, "field 'mRvAddDevice'");
    target.mRvAddDevice = finder.castView(view, R.id.rv_add_device, "field 'mRvAddDevice'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding clears only the fields; the listeners remain on the views.
    target.mIvBack = null;
    target.mTvAddCount = null;
    target.mRvAddDevice = null;
  }
}
