/*
 * Looks up each view the pay result screen needs from the source by id, casts it into the matching
 * field of the target activity, and sends clicks on the back icon and on the complete button to
 * the target's onClick. unbind clears those same fields so the target stops holding the views.
 * findRequiredView fails when an id is absent, and the description string names the affected field
 * and method for that error.
 */
package com.altemex.karrobot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class PayResultActivity$$ViewBinder<T extends com.altemex.karrobot.ui.PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener suppresses quick repeat clicks before it calls target.onClick, so
    // one tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_album_title, "field 'tvAlbumTitle'");
    target.tvAlbumTitle = finder.castView(view, R.id.tv_album_title, "field 'tvAlbumTitle'");
    view = finder.findRequiredView(source, R.id.rl_title_container, "field 'rlTitleContainer'");
    target.rlTitleContainer = finder.castView(view, R.id.rl_title_container, "field 'rlTitleContainer'");
    view = finder.findRequiredView(source, R.id.pay_result_img, "field 'payResultImg'");
    target.payResultImg = finder.castView(view, R.id.pay_result_img, "field 'payResultImg'");
    view = finder.findRequiredView(source, R.id.pay_result, "field 'payResult'");
    target.payResult = finder.castView(view, R.id.pay_result, "field 'payResult'");
    view = finder.findRequiredView(source, R.id.pay_result_num, "field 'payResultNum'");
    target.payResultNum = finder.castView(view, R.id.pay_result_num, "field 'payResultNum'");
    view = finder.findRequiredView(source, R.id.pay_result_paytype, "field 'payResultPaytype'");
    target.payResultPaytype = finder.castView(view, R.id.pay_result_paytype, "field 'payResultPaytype'");
    // Both the back icon and this button use the same target.onClick, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.pay_result_complete, "field 'payResultComplete' and method 'onClick'");
    target.payResultComplete = finder.castView(view, R.id.pay_result_complete, "field 'payResultComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared here; the click listeners stay attached to the
    // views.
    target.ivBack = null;
    target.tvAlbumTitle = null;
    target.rlTitleContainer = null;
    target.payResultImg = null;
    target.payResult = null;
    target.payResultNum = null;
    target.payResultPaytype = null;
    target.payResultComplete = null;
  }
}
