/*
 * Binds six layout views to the network-configuration fragment's fields. Clicks on the Wi-Fi
 * configure text and the help text are routed to onViewClicked through debouncing listeners.
 * unbind nulls the same six fields so the fragment keeps no references to the old views.
 */
package com.altemex.karrobot.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class ConfigNetMainFragment$$ViewBinder<T extends ConfigNetMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id makes findRequiredView fail with the quoted description
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.rb_use_wifi, "field 'mRbUseWifi'");
    target.mRbUseWifi = finder.castView(view, R.id.rb_use_wifi, "field 'mRbUseWifi'");
    view = finder.findRequiredView(source, R.id.rb_use_ap, "field 'mRbUseAp'");
    target.mRbUseAp = finder.castView(view, R.id.rb_use_ap, "field 'mRbUseAp'");
    view = finder.findRequiredView(source, R.id.fl_config_net, "field 'mFlConfigNet'");
    target.mFlConfigNet = finder.castView(view, R.id.fl_config_net, "field 'mFlConfigNet'");
    view = finder.findRequiredView(source, R.id.rg_switch_mode, "field 'mRgSwitchMode'");
    target.mRgSwitchMode = finder.castView(view, R.id.rg_switch_mode, "field 'mRgSwitchMode'");
    // These two views get both a field and a click listener. Both listeners call the same
    // onViewClicked, which switches on the view id.
    view = finder.findRequiredView(source, R.id.tv_configure_wifi, "field 'mTvConfigureWifi' and method 'onViewClicked'");
    target.mTvConfigureWifi = finder.castView(view, R.id.tv_configure_wifi, "field 'mTvConfigureWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_configure_network_help, "field 'mTvConfigureNetworkHelp' and method 'onViewClicked'");
    target.mTvConfigureNetworkHelp = finder.castView(view, R.id.tv_configure_network_help, "field 'mTvConfigureNetworkHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so views from a destroyed layout are not held by the
   * fragment.
   */
  @Override public void unbind(T target) {
    target.mRbUseWifi = null;
    target.mRbUseAp = null;
    target.mFlConfigNet = null;
    target.mRgSwitchMode = null;
    target.mTvConfigureWifi = null;
    target.mTvConfigureNetworkHelp = null;
  }
}
