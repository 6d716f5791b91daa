/*
 * Connects a GeLingFragment to its layout. bind looks up each view by id, casts it into the
 * matching field of the target, and attaches click handlers that forward to the target's onclick.
 * unbind clears those fields again. The description strings are used in the error ButterKnife
 * raises when a required view is missing or has the wrong type. bind must run after the layout
 * exists.
 */
package com.altemex.karrobot.ui.geling;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class GeLingFragment$$ViewBinder<T extends GeLingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so the layout must contain every id used
    // here.
    view = finder.findRequiredView(source, R.id.geling_tab, "field 'gelingTab'");
    target.gelingTab = finder.castView(view, R.id.geling_tab, "field 'gelingTab'");
    view = finder.findRequiredView(source, R.id.imgGLPull, "field 'imgGLPull'");
    target.imgGLPull = finder.castView(view, R.id.imgGLPull, "field 'imgGLPull'");
    // llGLPull is both stored in a field and given a click handler, and its description names
    // both.
    view = finder.findRequiredView(source, R.id.llGLPull, "field 'llGLPull' and method 'onclick'");
    target.llGLPull = finder.castView(view, R.id.llGLPull, "field 'llGLPull'");
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts, so a quick double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.geling_pager, "field 'gelingPager'");
    target.gelingPager = finder.castView(view, R.id.geling_pager, "field 'gelingPager'");
    view = finder.findRequiredView(source, R.id.geling_tab_layout, "field 'gelingTabLayout'");
    target.gelingTabLayout = finder.castView(view, R.id.geling_tab_layout, "field 'gelingTabLayout'");
    view = finder.findRequiredView(source, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'");
    target.rlvClassificationGrade = finder.castView(view, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'");
    view = finder.findRequiredView(source, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'");
    target.rlvClassificationVersion = finder.castView(view, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'");
    view = finder.findRequiredView(source, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'");
    target.rlvClassificationTerm = finder.castView(view, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'");
    view = finder.findRequiredView(source, R.id.llGLClassification, "field 'llGLClassification'");
    target.llGLClassification = finder.castView(view, R.id.llGLClassification, "field 'llGLClassification'");
    // The device status area and the back button are wired for clicks only, and no field holds
    // them.
    view = finder.findRequiredView(source, R.id.rl_device_status, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.gelingTab = null;
    target.imgGLPull = null;
    target.llGLPull = null;
    target.gelingPager = null;
    target.gelingTabLayout = null;
    target.rlvClassificationGrade = null;
    target.rlvClassificationVersion = null;
    target.rlvClassificationTerm = null;
    target.llGLClassification = null;
  }
}
