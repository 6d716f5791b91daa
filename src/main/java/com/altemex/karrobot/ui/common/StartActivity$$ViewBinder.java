/*
 * Looks up the start screen's three buttons by id, casts each one to Button and stores it on the
 * activity, and unbind clears them again. A missing id or a view of another type makes
 * findRequiredView or castView fail with an error that names the field.
 */
package com.altemex.karrobot.ui.common;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.btn_new_user_register, "field 'btn_new_user_register'");
    target.btn_new_user_register = finder.castView(view, R.id.btn_new_user_register, "field 'btn_new_user_register'");
    view = finder.findRequiredView(source, R.id.btn_device_distribution_network, "field 'btn_device_distribution_network'");
    target.btn_device_distribution_network = finder.castView(view, R.id.btn_device_distribution_network, "field 'btn_device_distribution_network'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields leaves the activity with no references to its views.
    target.btn_login = null;
    target.btn_new_user_register = null;
    target.btn_device_distribution_network = null;
  }
}
