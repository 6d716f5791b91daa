/*
 * Fills the view fields of AlbumDetailListAdapter.AlbumItemHolder by resource id, for ButterKnife.
 * The holder's constructor calls ButterKnife.bind, which reaches bind here. Every lookup names its
 * target field, so a missing or wrongly typed view reports which field failed. unbind sets the
 * same fields back to null, releasing the holder's references to the row's views.
 */
package com.altemex.karrobot.ui.content.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.CircleImageView;

public class AlbumDetailListAdapter$AlbumItemHolder$$ViewBinder<T extends AlbumDetailListAdapter.AlbumItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the field description instead of returning null when the id is
    // absent from the row layout.
    view = finder.findRequiredView(source, R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
    // This field and trylisten are declared as plain View, so the found view is assigned without a
    // cast check.
    target.llItemMoreContentItemTwoLeftSelect = view;
    view = finder.findRequiredView(source, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
    // castView checks that the found view fits the field's declared type, and reports the id and
    // field name if it does not.
    target.civItemMoreItemTwoNormal = finder.castView(view, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
    view = finder.findRequiredView(source, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
    target.civItemMoreItemTwoSelect = finder.castView(view, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
    view = finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
    target.tvItemMoreItemTwoCenterTopName = finder.castView(view, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
    view = finder.findRequiredView(source, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
    target.ivItemMoreItemTwoCenterTopIcon = finder.castView(view, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
    view = finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
    target.tvItemMoreItemTwoCenterBottomNumber = finder.castView(view, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
    view = finder.findRequiredView(source, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
    target.llItemMoreContentItemTwoRight = finder.castView(view, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
    // Here the field name differs from the resource id: iv_play_state fills mIvPlayState, and
    // llItemMoreContentItemenable fills trylisten. Each description string names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState'");
    target.mIvPlayState = finder.castView(view, R.id.iv_play_state, "field 'mIvPlayState'");
    view = finder.findRequiredView(source, R.id.llItemMoreContentItemenable, "field 'trylisten'");
    target.trylisten = view;
    view = finder.findRequiredView(source, R.id.civItemMoreItemTwoNormal_pay, "field 'civItemMoreItemTwoNormal_pay'");
    target.civItemMoreItemTwoNormal_pay = finder.castView(view, R.id.civItemMoreItemTwoNormal_pay, "field 'civItemMoreItemTwoNormal_pay'");
    view = finder.findRequiredView(source, R.id.album_list_item_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.album_list_item_layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eleven fields that bind assigns. A field added to one method must be
    // added to the other.
    target.llItemMoreContentItemTwoLeftSelect = null;
    target.civItemMoreItemTwoNormal = null;
    target.civItemMoreItemTwoSelect = null;
    target.tvItemMoreItemTwoCenterTopName = null;
    target.ivItemMoreItemTwoCenterTopIcon = null;
    target.tvItemMoreItemTwoCenterBottomNumber = null;
    target.llItemMoreContentItemTwoRight = null;
    target.mIvPlayState = null;
    target.trylisten = null;
    target.civItemMoreItemTwoNormal_pay = null;
    target.layout = null;
  }
}
