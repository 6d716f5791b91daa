/*
 * Connects the activity's views to its fields once its layout is set. bind looks up each required
 * view by id in source and casts it into the matching field. For the back button, the
 * device-status area and the pull toggle, it also attaches a listener that forwards the click to
 * the activity's onClick. unbind undoes this by nulling every field that bind set, so bind must
 * run before any of those fields is used.
 */
package com.altemex.karrobot.ui.geling;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

/**
 * T may be the activity or any subclass of it; the binder writes the fields directly, so they
 * cannot be private in the activity.
 */
public class GelingSoundClassActivity$$ViewBinder<T extends GelingSoundClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each clickable view so the same lookup can be both cast into its field and
    // given a listener.
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method in that failure message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too quickly after one
    // already being handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single expression.
    target.ivDeviceStatus = finder.castView(finder.findRequiredView(source, R.id.iv_device_status, "field 'ivDeviceStatus'"), R.id.iv_device_status, "field 'ivDeviceStatus'");
    view = finder.findRequiredView(source, R.id.rl_device_status, "field 'rlDeviceStatus' and method 'onClick'");
    target.rlDeviceStatus = finder.castView(view, R.id.rl_device_status, "field 'rlDeviceStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMeBabyTitle = finder.castView(finder.findRequiredView(source, R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'"), R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'");
    target.gelingTab = finder.castView(finder.findRequiredView(source, R.id.geling_tab, "field 'gelingTab'"), R.id.geling_tab, "field 'gelingTab'");
    target.imgGLPull = finder.castView(finder.findRequiredView(source, R.id.imgGLPull, "field 'imgGLPull'"), R.id.imgGLPull, "field 'imgGLPull'");
    view = finder.findRequiredView(source, R.id.llGLPull, "field 'llGLPull' and method 'onClick'");
    target.llGLPull = finder.castView(view, R.id.llGLPull, "field 'llGLPull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gelingTabLayout = finder.castView(finder.findRequiredView(source, R.id.geling_tab_layout, "field 'gelingTabLayout'"), R.id.geling_tab_layout, "field 'gelingTabLayout'");
    target.gelingGradeFilter = finder.castView(finder.findRequiredView(source, R.id.geling_grade_filter, "field 'gelingGradeFilter'"), R.id.geling_grade_filter, "field 'gelingGradeFilter'");
    target.gelingVersionFilter = finder.castView(finder.findRequiredView(source, R.id.geling_version_filter, "field 'gelingVersionFilter'"), R.id.geling_version_filter, "field 'gelingVersionFilter'");
    target.gelingTermFilter = finder.castView(finder.findRequiredView(source, R.id.geling_term_filter, "field 'gelingTermFilter'"), R.id.geling_term_filter, "field 'gelingTermFilter'");
    target.gelingFilterLayout = finder.castView(finder.findRequiredView(source, R.id.geling_filter_layout, "field 'gelingFilterLayout'"), R.id.geling_filter_layout, "field 'gelingFilterLayout'");
    target.gelingPager = finder.castView(finder.findRequiredView(source, R.id.geling_pager, "field 'gelingPager'"), R.id.geling_pager, "field 'gelingPager'");
    // The field name nodata differs from the id tv_empty_content; the activity shows this view
    // when there is no subject data.
    target.nodata = finder.castView(finder.findRequiredView(source, R.id.tv_empty_content, "field 'nodata'"), R.id.tv_empty_content, "field 'nodata'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields bind set; the click listeners stay on the views themselves.
    target.ivBack = null;
    target.ivDeviceStatus = null;
    target.rlDeviceStatus = null;
    target.rlMeBabyTitle = null;
    target.gelingTab = null;
    target.imgGLPull = null;
    target.llGLPull = null;
    target.gelingTabLayout = null;
    target.gelingGradeFilter = null;
    target.gelingVersionFilter = null;
    target.gelingTermFilter = null;
    target.gelingFilterLayout = null;
    target.gelingPager = null;
    target.nodata = null;
  }
}
