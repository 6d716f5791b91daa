/*
 * Connects a LogoutDialog to its layout. bind finds the text field and the cancel and confirm
 * views by id, stores each in the target, and routes clicks on all three to onViewClicked through
 * debouncing listeners. unbind nulls the three fields.
 */
package com.altemex.karrobot.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class LogoutDialog$$ViewBinder<T extends LogoutDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text field also gets a click listener, matching the target's @OnClick set. onViewClicked
    // has no case for it, so such clicks change nothing.
    view = finder.findRequiredView(source, R.id.et_group_rename, "field 'mEtGroupRename' and method 'onViewClicked'");
    target.mEtGroupRename = finder.castView(view, R.id.et_group_rename, "field 'mEtGroupRename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_rename_cancel, "field 'mTvGroupRenameCancel' and method 'onViewClicked'");
    target.mTvGroupRenameCancel = finder.castView(view, R.id.tv_group_rename_cancel, "field 'mTvGroupRenameCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_rename_confirm, "field 'mTvGroupRenameConfirm' and method 'onViewClicked'");
    target.mTvGroupRenameConfirm = finder.castView(view, R.id.tv_group_rename_confirm, "field 'mTvGroupRenameConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fields only; the listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mEtGroupRename = null;
    target.mTvGroupRenameCancel = null;
    target.mTvGroupRenameConfirm = null;
  }
}
