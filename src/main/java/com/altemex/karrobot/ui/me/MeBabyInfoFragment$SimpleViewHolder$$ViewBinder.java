/*
 * Fills one list row holder with its views. bind looks up seven required views by id in the row
 * view, casts them where the field needs a subtype, and assigns them to the holder. unbind clears
 * the same seven fields. For every lookup, the quoted field description is the text the finder
 * reports if that id is missing from the row layout.
 */
package com.altemex.karrobot.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aitsuki.swipe.SwipeItemLayout;
import com.fenlator.karrobot.R;

public class MeBabyInfoFragment$SimpleViewHolder$$ViewBinder<T extends com.altemex.karrobot.ui.me.MeBabyInfoFragment.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent, so a row layout without any of
    // these ids breaks at creation rather than later on first use.
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeItemLayout'");
    target.mSwipeItemLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeItemLayout'");
    view = finder.findRequiredView(source, R.id.left_menu, "field 'mLeftMenu'");
    // No cast is needed because the mLeftMenu field is declared as a plain View.
    target.mLeftMenu = view;
    view = finder.findRequiredView(source, R.id.tvMeBabyInfoName, "field 'tvMeBabyInfoName'");
    target.tvMeBabyInfoName = finder.castView(view, R.id.tvMeBabyInfoName, "field 'tvMeBabyInfoName'");
    view = finder.findRequiredView(source, R.id.tvMeBabyItemAge, "field 'tvMeBabyItemAge'");
    target.tvMeBabyItemAge = finder.castView(view, R.id.tvMeBabyItemAge, "field 'tvMeBabyItemAge'");
    view = finder.findRequiredView(source, R.id.tvMeBabyItemName, "field 'tvMeBabyItemName'");
    target.tvMeBabyItemName = finder.castView(view, R.id.tvMeBabyItemName, "field 'tvMeBabyItemName'");
    view = finder.findRequiredView(source, R.id.tvMeBabyItemTag, "field 'tvMeBabyItemTag'");
    target.tvMeBabyItemTag = finder.castView(view, R.id.tvMeBabyItemTag, "field 'tvMeBabyItemTag'");
    view = finder.findRequiredView(source, R.id.imgMeBaByTitle, "field 'mImgMeBaByTitle'");
    target.mImgMeBaByTitle = finder.castView(view, R.id.imgMeBaByTitle, "field 'mImgMeBaByTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets a released holder drop its row views.
    target.mSwipeItemLayout = null;
    target.mLeftMenu = null;
    target.tvMeBabyInfoName = null;
    target.tvMeBabyItemAge = null;
    target.tvMeBabyItemName = null;
    target.tvMeBabyItemTag = null;
    target.mImgMeBaByTitle = null;
  }
}
