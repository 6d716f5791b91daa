/*
 * Binds the Wi-Fi configuration fragment's layout views to its fields, wires their click handling,
 * and later clears those fields. bind looks up each view by resource id on the given source, casts
 * it to the field's declared type and assigns it. Four of the views also get a debounced listener
 * that forwards the click to the fragment's onClick: the next button, the expand and fold icons,
 * and the show-password toggle. unbind nulls the same sixteen fields so the fragment keeps no view
 * references once its view is gone.
 */
package com.altemex.karrobot.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

/**
 * The type bound lets subclasses of the fragment reuse this binder, because only the fields
 * declared on ConfigureWifiFragment are touched.
 */
public class ConfigureWifiFragment$$ViewBinder<T extends ConfigureWifiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error when an id is absent from source, and the quoted text names
   * the field in that error, so the layout must contain every id listed below.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_wifi_name, "field 'mEtWifiName'");
    target.mEtWifiName = finder.castView(view, R.id.et_wifi_name, "field 'mEtWifiName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.lv_wifi_list, "field 'mLvWifiList'");
    target.mLvWifiList = finder.castView(view, R.id.lv_wifi_list, "field 'mLvWifiList'");
    // The id tv_wifi_input_expand lands in mTvWifiInput, so the field and id names differ here.
    view = finder.findRequiredView(source, R.id.tv_wifi_input_expand, "field 'mTvWifiInput'");
    target.mTvWifiInput = finder.castView(view, R.id.tv_wifi_input_expand, "field 'mTvWifiInput'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'mLlInput'");
    target.mLlInput = finder.castView(view, R.id.ll_input, "field 'mLlInput'");
    view = finder.findRequiredView(source, R.id.btn_configure_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_configure_next, "field 'mBtnNext'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap on Next opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_configure_ssid_expand, "field 'mRlExpand'");
    target.mRlExpand = finder.castView(view, R.id.rl_configure_ssid_expand, "field 'mRlExpand'");
    view = finder.findRequiredView(source, R.id.tv_wifi_name, "field 'mTvWifiName'");
    target.mTvWifiName = finder.castView(view, R.id.tv_wifi_name, "field 'mTvWifiName'");
    view = finder.findRequiredView(source, R.id.iv_wifi_expand, "field 'mIvWifiExpand' and method 'onClick'");
    target.mIvWifiExpand = finder.castView(view, R.id.iv_wifi_expand, "field 'mIvWifiExpand'");
    // Expand, fold and show-password share the fragment's single onClick, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'");
    target.mRlConfigureSsid = finder.castView(view, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword'");
    target.mTvPassword = finder.castView(view, R.id.tv_password, "field 'mTvPassword'");
    view = finder.findRequiredView(source, R.id.btn_show_passwd, "field 'mBtnShowPasswd' and method 'onClick'");
    target.mBtnShowPasswd = finder.castView(view, R.id.btn_show_passwd, "field 'mBtnShowPasswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_configure_password, "field 'mRlConfigurePassword'");
    target.mRlConfigurePassword = finder.castView(view, R.id.rl_configure_password, "field 'mRlConfigurePassword'");
    view = finder.findRequiredView(source, R.id.tv_wifi_name_expand, "field 'mTvWifiNameExpand'");
    target.mTvWifiNameExpand = finder.castView(view, R.id.tv_wifi_name_expand, "field 'mTvWifiNameExpand'");
    view = finder.findRequiredView(source, R.id.iv_wifi_fold, "field 'mIvWifiFold' and method 'onClick'");
    target.mIvWifiFold = finder.castView(view, R.id.iv_wifi_fold, "field 'mIvWifiFold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wifi_input_choose, "field 'mTvWifiInputChoose'");
    target.mTvWifiInputChoose = finder.castView(view, R.id.tv_wifi_input_choose, "field 'mTvWifiInputChoose'");
  }

  /**
   * Only references are dropped; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mEtWifiName = null;
    target.mEtPassword = null;
    target.mLvWifiList = null;
    target.mTvWifiInput = null;
    target.mLlInput = null;
    target.mBtnNext = null;
    target.mRlExpand = null;
    target.mTvWifiName = null;
    target.mIvWifiExpand = null;
    target.mRlConfigureSsid = null;
    target.mTvPassword = null;
    target.mBtnShowPasswd = null;
    target.mRlConfigurePassword = null;
    target.mTvWifiNameExpand = null;
    target.mIvWifiFold = null;
    target.mTvWifiInputChoose = null;
  }
}
