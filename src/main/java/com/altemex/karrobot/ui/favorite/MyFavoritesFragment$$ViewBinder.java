/*
 * Binds the favorites fragment's view fields and click handlers to its inflated layout. bind looks
 * up each required view by id in the source, casts it to the field's type and stores it on the
 * target. It also hooks the back arrow and the device-status row to the target's onViewClicked
 * through debouncing listeners. unbind nulls the six stored fields so the fragment drops its view
 * references, but it leaves the click listeners attached.
 */
package com.altemex.karrobot.ui.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;

public class MyFavoritesFragment$$ViewBinder<T extends MyFavoritesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the layout or the view has the wrong type.
    target.iv_device_status = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_device_status, "field 'iv_device_status'"), R.id.iv_device_status, "field 'iv_device_status'");
    target.rlvMeCollectMain = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'"), R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'");
    View view;
    // One lookup serves both the iv_back field and its click listener, so the view is kept in a
    // local and reused.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_empty_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'"), R.id.tv_empty_content, "field 'tv_empty_content'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.mXrvRefresh = (XRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.xrv_refresh, "field 'mXrvRefresh'"), R.id.xrv_refresh, "field 'mXrvRefresh'");
    // rl_device_status has no field on the target and is looked up only to attach the click
    // listener.
    view = (View) finder.findRequiredView(source, R.id.rl_device_status, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_device_status = null;
    target.rlvMeCollectMain = null;
    target.iv_back = null;
    target.tv_empty_content = null;
    target.tvTitle = null;
    target.mXrvRefresh = null;
  }
}
