/*
 * Binds the QR code image and the group name label of ChatGroupShowQrcodeFragment into its fields,
 * and unbind sets both back to null. Neither view gets a click handler.
 */
package com.altemex.karrobot.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class ChatGroupShowQrcodeFragment$$ViewBinder<T extends ChatGroupShowQrcodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_chat_group_show_code, "field 'mIvChatGroupShowCode'");
    target.mIvChatGroupShowCode = finder.castView(view, R.id.iv_chat_group_show_code, "field 'mIvChatGroupShowCode'");
    // The name label is bound the same way as the image. A missing id makes bind fail with this
    // description.
    view = finder.findRequiredView(source, R.id.tv_chat_group_name, "field 'mTvChatGroupName'");
    target.mTvChatGroupName = finder.castView(view, R.id.tv_chat_group_name, "field 'mTvChatGroupName'");
  }

  @Override
  public void unbind(T target) {
    target.mIvChatGroupShowCode = null;
    target.mTvChatGroupName = null;
  }
}
