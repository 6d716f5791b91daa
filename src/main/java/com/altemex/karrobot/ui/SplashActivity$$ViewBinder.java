/*
 * Finds the version text view in the source, stores it in the target's mTvVersion, and unbind
 * clears that field.
 */
package com.altemex.karrobot.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class SplashActivity$$ViewBinder<T extends com.altemex.karrobot.ui.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
  }

  @Override
  public void unbind(T target) {
    target.mTvVersion = null;
  }
}
