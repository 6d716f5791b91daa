/*
 * Generated ButterKnife binder for AlarmTagFragment. bind looks up the four views by id, casts
 * them into the fragment's fields and sends clicks on the back, complete and delete views to
 * onViewClicked. Those clicks go through DebouncingOnClickListener, which drops further clicks
 * that come in quick succession. unbind clears the fields again.
 */
package com.altemex.karrobot.ui.alarm;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class AlarmTagFragment$$ViewBinder<T extends com.altemex.karrobot.ui.alarm.AlarmTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout; the text after the id names the
    // field and method in that failure message.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = (TextView) finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text field is only assigned; no click handler is attached to it.
    view = (View) finder.findRequiredView(source, R.id.et_tag_name, "field 'mEtTagName'");
    target.mEtTagName = (EditText) finder.castView(view, R.id.et_tag_name, "field 'mEtTagName'");
    view = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these stops the fragment from holding views after they are released.
    target.mIvBack = null;
    target.mTvComplete = null;
    target.mEtTagName = null;
    target.mIvDelete = null;
  }
}
