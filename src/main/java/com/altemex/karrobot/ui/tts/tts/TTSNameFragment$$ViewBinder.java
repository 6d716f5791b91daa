/*
 * Wires the views of a TTSNameFragment to its fields. bind looks up each required view by id in
 * the source and casts it into the matching field. It also hooks the confirm button to
 * onViewClicked through a debouncing click listener. unbind clears the three fields so the
 * fragment no longer holds the views.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class TTSNameFragment$$ViewBinder<T extends TTSNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_tts_name, "field 'mEtTtsName'");
    target.mEtTtsName = finder.castView(view, R.id.et_tts_name, "field 'mEtTtsName'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so one quick double tap sends a single update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
  }

  @Override
  public void unbind(T target) {
    target.mEtTtsName = null;
    target.mBtnConfirm = null;
    target.mTvNum = null;
  }
}
