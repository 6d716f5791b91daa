/*
 * Connects the fragment's inflated layout to its fields. bind looks up four required views by id,
 * casts each into its matching field and sends debounced clicks on the back button to
 * onViewClicked, and unbind clears the same four fields.
 */
package com.altemex.karrobot.ui.geling;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;

public class GeLingSearchListShowFragment$$ViewBinder<T extends GeLingSearchListShowFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout lacking one of these ids fails here instead of
   * leaving a field null; the description strings only label that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'");
    target.rlvXiMaLaYaAudioShowMain = finder.castView(view, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'");
    view = finder.findRequiredView(source, R.id.imgAlbumImg, "field 'imgAlbumImg'");
    target.imgAlbumImg = finder.castView(view, R.id.imgAlbumImg, "field 'imgAlbumImg'");
    view = finder.findRequiredView(source, R.id.tvAlbumName, "field 'tvAlbumName'");
    target.tvAlbumName = finder.castView(view, R.id.tvAlbumName, "field 'tvAlbumName'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener lets through only the first of rapid repeated taps before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Dropping the references lets the old view hierarchy be released; the fields must not be used
   * again until bind runs.
   */
  @Override public void unbind(T target) {
    target.rlvXiMaLaYaAudioShowMain = null;
    target.imgAlbumImg = null;
    target.tvAlbumName = null;
    target.iv_back = null;
  }
}
