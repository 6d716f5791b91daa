/*
 * Wires the add-device fragment's root layout view so that its taps reach the fragment's onClick
 * through a debouncing listener, which drops clicks that come in quick succession.
 */
package com.altemex.karrobot.ui.device;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class AddDeviceFragment$$ViewBinder<T extends AddDeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails instead of returning null, and the
    // quoted text names the binding in that error.
    view = finder.findRequiredView(source, R.id.rl_fragment_add_device, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing to clear, because bind assigns no fields.
   */
  @Override public void unbind(T target) {
  }
}
