/*
 * Wires MeRecentFragment's views. It finds the device-status icon, the list, the back icon, the
 * empty-text label and the refresh container by id, then casts each into the target's field.
 * Clicks on the back icon and on the device-status row are routed to target.onViewClicked; the
 * device-status row gets only a listener, not a field. unbind clears the five fields that bind
 * set, and the listeners stay on the views.
 */
package com.altemex.karrobot.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;

public class MeRecentFragment$$ViewBinder<T extends MeRecentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_device_status, "field 'iv_device_status'");
    target.iv_device_status = finder.castView(view, R.id.iv_device_status, "field 'iv_device_status'");
    view = finder.findRequiredView(source, R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'");
    target.rlvMeCollectMain = finder.castView(view, R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a fast double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'");
    target.tv_empty_content = finder.castView(view, R.id.tv_empty_content, "field 'tv_empty_content'");
    view = finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'");
    target.mXrvRefresh = finder.castView(view, R.id.xrv_refresh, "field 'mXrvRefresh'");
    view = finder.findRequiredView(source, R.id.rl_device_status, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_device_status = null;
    target.rlvMeCollectMain = null;
    target.iv_back = null;
    target.tv_empty_content = null;
    target.mXrvRefresh = null;
  }
}
