/*
 * Binds the fragment's views after its layout is inflated, using the ButterKnife library. bind
 * looks up each required view by id in source, casts it and stores it in the matching field of the
 * target fragment. The back view also gets a debouncing click listener. unbind clears those same
 * four fields.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.view.View;

import com.fenlator.karrobot.R;

public class XiMaLaYaSearchListShowFragment$$ViewBinder<T extends com.altemex.karrobot.ui.ximalaya.XiMaLaYaSearchListShowFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.rlvXiMaLaYaAudioShowMain = finder.castView((View) finder.findRequiredView(source, R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'"), R.id.rlvXiMaLaYaAudioShowMain, "field 'rlvXiMaLaYaAudioShowMain'");
    target.imgAlbumImg = finder.castView((View) finder.findRequiredView(source, R.id.imgAlbumImg, "field 'imgAlbumImg'"), R.id.imgAlbumImg, "field 'imgAlbumImg'");
    target.tvAlbumName = finder.castView((View) finder.findRequiredView(source, R.id.tvAlbumName, "field 'tvAlbumName'"), R.id.tvAlbumName, "field 'tvAlbumName'");
    // The view is kept in a local so the same instance can be stored in iv_back and given the
    // click listener that forwards to onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the fragment's references to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.rlvXiMaLaYaAudioShowMain = null;
    target.imgAlbumImg = null;
    target.tvAlbumName = null;
    target.iv_back = null;
  }
}
