/*
 * Looks up the four digit boxes and the bind button in the given source by resource id and stores
 * them in the fragment's fields. It also sends button clicks to the fragment's onClick through a
 * debouncing listener. unbind clears those fields again.
 */
package com.altemex.karrobot.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class DeviceBindFragment$$ViewBinder<T extends DeviceBindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_number_first, "field 'mEtFirst'");
    target.mEtFirst = finder.<EditText>castView(view, R.id.et_number_first, "field 'mEtFirst'");
    view = finder.findRequiredView(source, R.id.et_number_second, "field 'mEtSecond'");
    target.mEtSecond = finder.<EditText>castView(view, R.id.et_number_second, "field 'mEtSecond'");
    view = finder.findRequiredView(source, R.id.et_number_third, "field 'mEtThird'");
    target.mEtThird = finder.<EditText>castView(view, R.id.et_number_third, "field 'mEtThird'");
    view = finder.findRequiredView(source, R.id.et_number_fourth, "field 'mEtFourth'");
    target.mEtFourth = finder.<EditText>castView(view, R.id.et_number_fourth, "field 'mEtFourth'");
    // The lookup message names both the field and onClick, because this one view supplies both the
    // button field and the click handler.
    view = finder.findRequiredView(source, R.id.btn_bind_device, "field 'mBtnBindDevice' and method 'onClick'");
    target.mBtnBindDevice = finder.<Button>castView(view, R.id.btn_bind_device, "field 'mBtnBindDevice'");
    // The debouncing wrapper drops rapid repeat clicks before forwarding to target.onClick, so a
    // double tap does not start two binds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls every bound view field so the fragment stops referencing its views; bind must run again
   * before any of these fields are used.
   */
  @Override public void unbind(T target) {
    target.mEtFirst = null;
    target.mEtSecond = null;
    target.mEtThird = null;
    target.mEtFourth = null;
    target.mBtnBindDevice = null;
  }
}
