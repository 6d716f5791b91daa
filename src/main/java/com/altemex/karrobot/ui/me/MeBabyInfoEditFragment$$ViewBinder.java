/*
 * Connects MeBabyInfoEditFragment's view fields to the inflated layout and sends its clicks back
 * to the fragment. bind looks up each id in source, casts it to the field's declared type and
 * stores it on the target. For the six clickable views it also attaches a debouncing listener that
 * forwards to target.onViewClicked, which then switches on the view id. unbind clears the same
 * twenty fields, so the fragment stops holding views from a destroyed hierarchy.
 */
package com.altemex.karrobot.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.NestRadioGroup;

/**
 * The type parameter lets a subclass of the fragment reuse this binder. Fields are assigned
 * directly, so they must not be private in the fragment, which lives in the same package.
 */
public class MeBabyInfoEditFragment$$ViewBinder<T extends MeBabyInfoEditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when an id is missing
   * from source, so every id here must exist in the layout. castView likewise reports a wrong
   * widget type using its own description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A clickable view is fetched once into view, so the field assignment and setOnClickListener
    // act on the same instance.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
    // finished handling the previous one, so a fast double tap on back or confirm reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are fetched and cast in one expression. The explicit <View> type
    // argument keeps findRequiredView's result as a plain View until castView narrows it to the
    // field type.
    target.mRbBoy = finder.castView(finder.<View>findRequiredView(source, R.id.rb_boy, "field 'mRbBoy'"), R.id.rb_boy, "field 'mRbBoy'");
    target.mRbGirl = finder.castView(finder.<View>findRequiredView(source, R.id.rb_girl, "field 'mRbGirl'"), R.id.rb_girl, "field 'mRbGirl'");
    target.nrgMeBabyEditChooseSex = finder.castView(finder.<View>findRequiredView(source, R.id.nrgMeBabyEditChooseSex, "field 'nrgMeBabyEditChooseSex'"), R.id.nrgMeBabyEditChooseSex, "field 'nrgMeBabyEditChooseSex'");
    view = finder.findRequiredView(source, R.id.rlMeBabyAge, "field 'rlMeBabyAge' and method 'onViewClicked'");
    target.rlMeBabyAge = finder.castView(view, R.id.rlMeBabyAge, "field 'rlMeBabyAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMeBabyBirthday = finder.castView(finder.<View>findRequiredView(source, R.id.tvMeBabyBirthday, "field 'tvMeBabyBirthday'"), R.id.tvMeBabyBirthday, "field 'tvMeBabyBirthday'");
    target.tvMeBabyName = finder.castView(finder.<View>findRequiredView(source, R.id.tvMeBabyName, "field 'tvMeBabyName'"), R.id.tvMeBabyName, "field 'tvMeBabyName'");
    view = finder.findRequiredView(source, R.id.rlMeBabyName, "field 'rlMeBabyName' and method 'onViewClicked'");
    target.rlMeBabyName = finder.castView(view, R.id.rlMeBabyName, "field 'rlMeBabyName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMeBabyFlag = finder.castView(finder.<View>findRequiredView(source, R.id.tvMeBabyFlag, "field 'tvMeBabyFlag'"), R.id.tvMeBabyFlag, "field 'tvMeBabyFlag'");
    view = finder.findRequiredView(source, R.id.rlMeBabyFlag, "field 'rlMeBabyFlag' and method 'onViewClicked'");
    target.rlMeBabyFlag = finder.castView(view, R.id.rlMeBabyFlag, "field 'rlMeBabyFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMeBabyHeart_head = finder.castView(finder.<View>findRequiredView(source, R.id.rlMeBabyHeart_head, "field 'rlMeBabyHeart_head'"), R.id.rlMeBabyHeart_head, "field 'rlMeBabyHeart_head'");
    target.mRlMeBabyTitle = finder.castView(finder.<View>findRequiredView(source, R.id.rlMeBabyTitle, "field 'mRlMeBabyTitle'"), R.id.rlMeBabyTitle, "field 'mRlMeBabyTitle'");
    target.mImgMeBabyEditBack1 = finder.castView(finder.<View>findRequiredView(source, R.id.imgMeBabyEditBack1, "field 'mImgMeBabyEditBack1'"), R.id.imgMeBabyEditBack1, "field 'mImgMeBabyEditBack1'");
    // The layout id is rlMeBabyHeart while the field is mRlMeBabyHeart. The description strings
    // use the field name, so error messages point at the Java field.
    view = finder.findRequiredView(source, R.id.rlMeBabyHeart, "field 'mRlMeBabyHeart' and method 'onViewClicked'");
    target.mRlMeBabyHeart = finder.castView(view, R.id.rlMeBabyHeart, "field 'mRlMeBabyHeart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgMeBabyEditBack2 = finder.castView(finder.<View>findRequiredView(source, R.id.imgMeBabyEditBack2, "field 'mImgMeBabyEditBack2'"), R.id.imgMeBabyEditBack2, "field 'mImgMeBabyEditBack2'");
    target.mRlMeBabySex = finder.castView(finder.<View>findRequiredView(source, R.id.rlMeBabySex, "field 'mRlMeBabySex'"), R.id.rlMeBabySex, "field 'mRlMeBabySex'");
    target.mImgMeBabyEditBack4 = finder.castView(finder.<View>findRequiredView(source, R.id.imgMeBabyEditBack4, "field 'mImgMeBabyEditBack4'"), R.id.imgMeBabyEditBack4, "field 'mImgMeBabyEditBack4'");
    target.mImgMeBabyEditBack5 = finder.castView(finder.<View>findRequiredView(source, R.id.imgMeBabyEditBack5, "field 'mImgMeBabyEditBack5'"), R.id.imgMeBabyEditBack5, "field 'mImgMeBabyEditBack5'");
    target.mRlMeBabyLayout = finder.castView(finder.<View>findRequiredView(source, R.id.rlMeBaby_layout, "field 'mRlMeBabyLayout'"), R.id.rlMeBaby_layout, "field 'mRlMeBabyLayout'");
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views, which go away with their
   * hierarchy, and a second call only assigns null again.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_confirm = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.nrgMeBabyEditChooseSex = null;
    target.rlMeBabyAge = null;
    target.tvMeBabyBirthday = null;
    target.tvMeBabyName = null;
    target.rlMeBabyName = null;
    target.tvMeBabyFlag = null;
    target.rlMeBabyFlag = null;
    target.rlMeBabyHeart_head = null;
    target.mRlMeBabyTitle = null;
    target.mImgMeBabyEditBack1 = null;
    target.mRlMeBabyHeart = null;
    target.mImgMeBabyEditBack2 = null;
    target.mRlMeBabySex = null;
    target.mImgMeBabyEditBack4 = null;
    target.mImgMeBabyEditBack5 = null;
    target.mRlMeBabyLayout = null;
  }
}
