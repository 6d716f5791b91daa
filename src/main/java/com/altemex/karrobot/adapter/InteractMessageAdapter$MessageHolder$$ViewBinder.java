/*
 * Resolves the seven views of a message row by resource id into a MessageHolder's fields on bind,
 * and clears the same fields to null on unbind so the holder stops referencing the row's views.
 */
package com.altemex.karrobot.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class InteractMessageAdapter$MessageHolder$$ViewBinder<T extends InteractMessageAdapter.MessageHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // Each lookup fails with an error quoting its description string if the id is missing or the
    // view is not of the field's type. The first failing field stops the assignments that follow
    // it.
    target.tvTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'"));
    // vPoint needs no cast because its field is declared as View.
    target.vPoint = ((View)finder.findRequiredView(source, R.id.v_point, "field 'vPoint'"));
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_message_title, "field 'tvTitle'"), R.id.tv_message_title, "field 'tvTitle'"));
    target.tvDate = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'"));
    target.tvSummary = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_message_summary, "field 'tvSummary'"), R.id.tv_message_summary, "field 'tvSummary'"));
    target.tvMore = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'"), R.id.tv_more, "field 'tvMore'"));
    target.tvMessageLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.tv_message_layout, "field 'tvMessageLayout'"), R.id.tv_message_layout, "field 'tvMessageLayout'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.tvTime = null;
    target.vPoint = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvSummary = null;
    target.tvMore = null;
    target.tvMessageLayout = null;
  }
}
