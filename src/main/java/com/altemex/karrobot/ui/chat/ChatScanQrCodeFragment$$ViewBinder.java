/*
 * Connects the chat QR-scan fragment's fields to views in its inflated layout and sends two kinds
 * of click back to it. bind looks up each id in source, casts the view to the field's type and
 * stores it on the target. btn_create and ll_add_group also get listeners that call onViewClicked.
 * unbind clears the same nine fields, so bind must run before the fields are used.
 */
package com.altemex.karrobot.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class ChatScanQrCodeFragment$$ViewBinder<T extends ChatScanQrCodeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id, and castView fails the same way if the view is not of the field's type; every pair below
    // follows this pattern.
    view = finder.findRequiredView(source, R.id.fl_zxing_container, "field 'mFlZxingContainer'");
    target.mFlZxingContainer = finder.castView(view, R.id.fl_zxing_container, "field 'mFlZxingContainer'");
    view = finder.findRequiredView(source, R.id.iv_group_image, "field 'mIvGroupImage'");
    target.mIvGroupImage = finder.castView(view, R.id.iv_group_image, "field 'mIvGroupImage'");
    view = finder.findRequiredView(source, R.id.iv_group_name, "field 'mIvGroupName'");
    target.mIvGroupName = finder.castView(view, R.id.iv_group_name, "field 'mIvGroupName'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = finder.castView(view, R.id.btn_create, "field 'mBtnCreate'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap gives
    // one onViewClicked call; the clicked view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_group, "field 'mLlAddGroup' and method 'onViewClicked'");
    target.mLlAddGroup = finder.castView(view, R.id.ll_add_group, "field 'mLlAddGroup'");
    // Shares onViewClicked with the button above, so both ids must be handled in that method's
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'mRlUserInfo'");
    target.mRlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'mRlUserInfo'");
    view = finder.findRequiredView(source, R.id.iv_loading_view, "field 'mIvLoadingView'");
    target.mIvLoadingView = finder.castView(view, R.id.iv_loading_view, "field 'mIvLoadingView'");
    view = finder.findRequiredView(source, R.id.tv_loading_text, "field 'mTvLoadingText'");
    target.mTvLoadingText = finder.castView(view, R.id.tv_loading_text, "field 'mTvLoadingText'");
    view = finder.findRequiredView(source, R.id.rl_loading_view, "field 'mRlLoadingView'");
    target.mRlLoadingView = finder.castView(view, R.id.rl_loading_view, "field 'mRlLoadingView'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields stops the fragment from holding views that belong to a layout which is
    // being torn down.
    target.mFlZxingContainer = null;
    target.mIvGroupImage = null;
    target.mIvGroupName = null;
    target.mBtnCreate = null;
    target.mLlAddGroup = null;
    target.mRlUserInfo = null;
    target.mIvLoadingView = null;
    target.mTvLoadingText = null;
    target.mRlLoadingView = null;
  }
}
