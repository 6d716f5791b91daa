/*
 * Connects the create-group fragment's name field, clear icon and create button to their fields by
 * id, and sends clicks on the icon and the button to the fragment's onViewClicked. Lookups are
 * required, so a missing id fails at bind time.
 */
package com.altemex.karrobot.ui.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class ChatCreateGroupFragment$$ViewBinder<T extends com.altemex.karrobot.ui.chat.ChatCreateGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_group_name, "field 'mEtGroupName'");
    target.mEtGroupName = finder.castView(view, R.id.et_group_name, "field 'mEtGroupName'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    // The debouncing listener drops a click that arrives before the previous one's handling has
    // been reset, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = finder.castView(view, R.id.btn_create, "field 'mBtnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbinding clears only the fields; the click listeners stay attached to the views.
    target.mEtGroupName = null;
    target.mIvDelete = null;
    target.mBtnCreate = null;
  }
}
