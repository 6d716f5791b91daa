/*
 * Binds the all-members screen's views into its fragment. bind finds the member-count text, the
 * member container and the member list by id and stores each, cast to its field type, in the
 * target. A missing id makes bind fail with the given description.
 */
package com.altemex.karrobot.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class ChatGroupAllPersonFragment$$ViewBinder<T extends ChatGroupAllPersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_count, "field 'mTvGroupCount'");
    target.mTvGroupCount = finder.castView(view, R.id.tv_group_count, "field 'mTvGroupCount'");
    view = finder.findRequiredView(source, R.id.ll_chat_group_person, "field 'mLlChatGroupPerson'");
    target.mLlChatGroupPerson = finder.castView(view, R.id.ll_chat_group_person, "field 'mLlChatGroupPerson'");
    view = finder.findRequiredView(source, R.id.rv_group_person, "field 'mRvGroupPerson'");
    target.mRvGroupPerson = finder.castView(view, R.id.rv_group_person, "field 'mRvGroupPerson'");
  }

  /**
   * Nulls the same three fields that bind set, releasing the views.
   */
  @Override public void unbind(T target) {
    target.mTvGroupCount = null;
    target.mLlChatGroupPerson = null;
    target.mRvGroupPerson = null;
  }
}
