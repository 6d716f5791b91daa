/*
 * Looks up each view the activity needs by resource id and stores the four digit boxes and the
 * bind button in the activity's fields. Clicks on the bind button and on the back icon both go to
 * the activity's single onClick, which tells them apart by view id. bind must run before the
 * activity touches those fields, and unbind clears them again.
 */
package com.altemex.karrobot.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class RequestDeviceManagerActivity$$ViewBinder<T extends RequestDeviceManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found, so the layout must contain every id looked
    // up here.
    view = finder.findRequiredView(source, R.id.et_number_first, "field 'mEtFirst'");
    target.mEtFirst = finder.castView(view, R.id.et_number_first, "field 'mEtFirst'");
    view = finder.findRequiredView(source, R.id.et_number_second, "field 'mEtSecond'");
    target.mEtSecond = finder.castView(view, R.id.et_number_second, "field 'mEtSecond'");
    view = finder.findRequiredView(source, R.id.et_number_third, "field 'mEtThird'");
    target.mEtThird = finder.castView(view, R.id.et_number_third, "field 'mEtThird'");
    view = finder.findRequiredView(source, R.id.et_number_fourth, "field 'mEtFourth'");
    target.mEtFourth = finder.castView(view, R.id.et_number_fourth, "field 'mEtFourth'");
    view = finder.findRequiredView(source, R.id.btn_bind_device, "field 'mBtnBindDevice' and method 'onClick'");
    target.mBtnBindDevice = finder.castView(view, R.id.btn_bind_device, "field 'mBtnBindDevice'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two bind
    // requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // The back icon has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are set back to null; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mEtFirst = null;
    target.mEtSecond = null;
    target.mEtThird = null;
    target.mEtFourth = null;
    target.mBtnBindDevice = null;
  }
}
