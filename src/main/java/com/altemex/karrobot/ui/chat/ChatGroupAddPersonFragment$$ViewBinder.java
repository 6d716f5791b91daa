/*
 * Binds the add-person screen's views into its fragment. bind looks up the phone-number field, the
 * delete icon and the create button by id and stores each in the matching target field. It also
 * routes clicks on the icon and the button to onViewClicked. unbind clears the same three fields
 * so the fragment no longer holds the views.
 */
package com.altemex.karrobot.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class ChatGroupAddPersonFragment$$ViewBinder<T extends ChatGroupAddPersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_person_num, "field 'mEtPersonNum'");
    target.mEtPersonNum = finder.castView(view, R.id.et_person_num, "field 'mEtPersonNum'");
    // The description string only feeds the error thrown when the id is absent from the layout, so
    // a missing view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    // Both listeners are debouncing, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = finder.castView(view, R.id.btn_create, "field 'mBtnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPersonNum = null;
    target.mIvDelete = null;
    target.mBtnCreate = null;
  }
}
