/*
 * Looks up each view of a purchase-request row by its resource id and stores it in the matching
 * field of a ManagerBuyHolder. On unbind it sets all seven fields back to null. ManagerBuyHolder
 * calls ButterKnife.bind in its constructor, so the fields are filled before any bind code reads
 * them.
 */
package com.altemex.karrobot.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.CircleImageView;

public class InteractMessageAdapter$ManagerBuyHolder$$ViewBinder<T extends InteractMessageAdapter.ManagerBuyHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with an error quoting the description string when the id is absent
    // from source. castView then casts to the field's type and quotes the same id and description
    // if that cast fails.
    target.tvTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'"));
    // vPoint is declared as a plain View, so the looked-up view is stored without a castView step.
    target.vPoint = ((View)finder.findRequiredView(source, R.id.v_point, "field 'vPoint'"));
    // The id manager_request_buy_img and the field manager_request_img have different names; the
    // description string names the field, not the id.
    target.manager_request_img = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.manager_request_buy_img, "field 'manager_request_img'"), R.id.manager_request_buy_img, "field 'manager_request_img'"));
    target.manager_request_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.manager_request_buy_title, "field 'manager_request_title'"), R.id.manager_request_buy_title, "field 'manager_request_title'"));
    target.manager_request_content = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.manager_request_buy_content, "field 'manager_request_content'"), R.id.manager_request_buy_content, "field 'manager_request_content'"));
    target.manager_request_button = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.manager_request_buy_button, "field 'manager_request_button'"), R.id.manager_request_buy_button, "field 'manager_request_button'"));
    target.manager_request_layout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.manager_request_buy_layout, "field 'manager_request_layout'"), R.id.manager_request_buy_layout, "field 'manager_request_layout'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.tvTime = null;
    target.vPoint = null;
    target.manager_request_img = null;
    target.manager_request_title = null;
    target.manager_request_content = null;
    target.manager_request_button = null;
    target.manager_request_layout = null;
  }
}
