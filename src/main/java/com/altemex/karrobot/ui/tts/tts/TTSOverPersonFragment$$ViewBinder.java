/*
 * Fills the finish button and the two tip text views of a TTSOverPersonFragment from views found
 * by id in the source. Clicks on the finish button go to onViewClicked through a debouncing
 * listener. unbind nulls all three fields so the fragment stops holding the views.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class TTSOverPersonFragment$$ViewBinder<T extends TTSOverPersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    // view still refers to the finish button at this point, so the listener is attached to that
    // button before view is reused for the tip views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ctts_tips, "field 'mTvCttsTips'");
    target.mTvCttsTips = finder.castView(view, R.id.tv_ctts_tips, "field 'mTvCttsTips'");
    view = finder.findRequiredView(source, R.id.tv_detail_tips, "field 'mTvDetailTips'");
    target.mTvDetailTips = finder.castView(view, R.id.tv_detail_tips, "field 'mTvDetailTips'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnFinish = null;
    target.mTvCttsTips = null;
    target.mTvDetailTips = null;
  }
}
