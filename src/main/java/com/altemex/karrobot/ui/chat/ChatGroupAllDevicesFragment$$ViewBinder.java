/*
 * Binds the all-devices screen's views into its fragment. bind finds the device-count text, the
 * device container and the device list by id, casting each to its field type and failing if any is
 * missing from the layout. unbind nulls the three fields again.
 */
package com.altemex.karrobot.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class ChatGroupAllDevicesFragment$$ViewBinder<T extends ChatGroupAllDevicesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_device_count, "field 'mTvGroupDeviceCount'");
    target.mTvGroupDeviceCount = finder.castView(view, R.id.tv_group_device_count, "field 'mTvGroupDeviceCount'");
    view = finder.findRequiredView(source, R.id.ll_chat_group_device, "field 'mLlChatGroupDevice'");
    target.mLlChatGroupDevice = finder.castView(view, R.id.ll_chat_group_device, "field 'mLlChatGroupDevice'");
    view = finder.findRequiredView(source, R.id.rv_group_device, "field 'mRvGroupDevice'");
    target.mRvGroupDevice = finder.castView(view, R.id.rv_group_device, "field 'mRvGroupDevice'");
  }

  /**
   * Nulls the same three fields that bind set, so the fragment no longer holds the bound views.
   */
  @Override public void unbind(T target) {
    target.mTvGroupDeviceCount = null;
    target.mLlChatGroupDevice = null;
    target.mRvGroupDevice = null;
  }
}
