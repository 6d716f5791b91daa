/*
 * Connects the fragment's bound fields and its click handler to the inflated layout. bind looks up
 * four required views by id, casts each into the matching field of the target, and sends clicks on
 * the back, confirm and refresh views to the one onViewClicked method. unbind clears those same
 * four fields, so the fragment holds no views once its view is gone.
 */
package com.altemex.karrobot.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;
import com.google.android.flexbox.FlexboxLayout;

public class MeBabyInfoFlagFragment$$ViewBinder<T extends MeBabyInfoFlagFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these ids stops binding here instead of leaving a null field.
    View backView = (View)finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = ((ImageView)finder.castView(backView, R.id.iv_back, "field 'iv_back'"));
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap does not run onViewClicked twice.
    backView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View confirmView = (View)finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = ((TextView)finder.castView(confirmView, R.id.tv_confirm, "field 'tv_confirm'"));
    confirmView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View flushView = (View)finder.findRequiredView(source, R.id.rlMeBabyFlagFlush, "field 'rlMeBabyFlagFlush' and method 'onViewClicked'");
    target.rlMeBabyFlagFlush = ((RelativeLayout)finder.castView(flushView, R.id.rlMeBabyFlagFlush, "field 'rlMeBabyFlagFlush'"));
    flushView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.fblMeBabyChooseFlag = ((FlexboxLayout)finder.castView((View)finder.findRequiredView(source, R.id.fblMeBabyChooseFlag, "field 'fblMeBabyChooseFlag'"), R.id.fblMeBabyChooseFlag, "field 'fblMeBabyChooseFlag'"));
  }

  /**
   * Nulls the four fields set in bind; the fragment reaches this through ButterKnife.unbind in
   * onDestroyView.
   */
  @Override
  public void unbind(T target)
  {
    target.iv_back = null;
    target.tv_confirm = null;
    target.rlMeBabyFlagFlush = null;
    target.fblMeBabyChooseFlag = null;
  }
}
