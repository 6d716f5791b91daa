/*
 * Connects a MeBabyInfoFragment to its views. bind finds four required views by id in the source,
 * casts each to the type of its field and stores it on the target. It also gives the add button a
 * debounced click listener that calls onViewClicked. unbind clears those four fields.
 */
package com.altemex.karrobot.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class MeBabyInfoFragment$$ViewBinder<T extends com.altemex.karrobot.ui.me.MeBabyInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vs_contact_manager, "field 'mVsContactManager'");
    target.mVsContactManager = finder.castView(view, R.id.vs_contact_manager, "field 'mVsContactManager'");
    view = finder.findRequiredView(source, R.id.rl_baby_data, "field 'mRlBabyData'");
    target.mRlBabyData = finder.castView(view, R.id.rl_baby_data, "field 'mRlBabyData'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvMeBabyAdd, "field 'tvMeBabyAdd' and method 'onViewClicked'");
    target.tvMeBabyAdd = finder.castView(view, R.id.tvMeBabyAdd, "field 'tvMeBabyAdd'");
    // DebouncingOnClickListener ignores further clicks until the main loop has run once after the
    // first click, so a quick double tap cannot start the add flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listener set in bind stays on the
    // button view.
    target.mVsContactManager = null;
    target.mRlBabyData = null;
    target.recyclerView = null;
    target.tvMeBabyAdd = null;
  }
}
