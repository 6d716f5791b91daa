/*
 * Binds the album detail screen's cover image, header containers, album name, empty-state text,
 * audio list and refresh view from the source view into the fragment's fields, and clears those
 * fields again on unbind. Each id is looked up with findRequiredView, so a layout lacking any of
 * them fails inside bind instead of later. castView converts each view to the field's declared
 * type, and the quoted field description is used in any error it reports.
 */
package com.altemex.karrobot.ui.content;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class AlbumDetailFragment$$ViewBinder<T extends AlbumDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines resolves one id into the shared local view and stores the cast result, so
   * fields are filled in the order they appear here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_album_img, "field 'mIvAlbumImg'");
    target.mIvAlbumImg = finder.castView(view, R.id.iv_album_img, "field 'mIvAlbumImg'");
    view = finder.findRequiredView(source, R.id.llMoreContentItemHeardLeft, "field 'mLlMoreContentItemHeardLeft'");
    target.mLlMoreContentItemHeardLeft = finder.castView(view, R.id.llMoreContentItemHeardLeft, "field 'mLlMoreContentItemHeardLeft'");
    view = finder.findRequiredView(source, R.id.tv_album_name, "field 'mTvAlbumName'");
    target.mTvAlbumName = finder.castView(view, R.id.tv_album_name, "field 'mTvAlbumName'");
    view = finder.findRequiredView(source, R.id.llMoreContentItemHeardCenter, "field 'mLlMoreContentItemHeardCenter'");
    target.mLlMoreContentItemHeardCenter = finder.castView(view, R.id.llMoreContentItemHeardCenter, "field 'mLlMoreContentItemHeardCenter'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'mTvEmptyContent'");
    target.mTvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'mTvEmptyContent'");
    view = finder.findRequiredView(source, R.id.lvMoreContentItemTwoCenterBootom, "field 'mLvMoreContentItemTwoCenterBootom'");
    target.mLvMoreContentItemTwoCenterBootom = finder.castView(view, R.id.lvMoreContentItemTwoCenterBootom, "field 'mLvMoreContentItemTwoCenterBootom'");
    view = finder.findRequiredView(source, R.id.custom_view, "field 'mCustomView'");
    target.mCustomView = finder.castView(view, R.id.custom_view, "field 'mCustomView'");
  }

  /**
   * Nulls the same seven fields that bind set; ButterKnife.unbind, which the fragment calls in
   * onDestroyView, dispatches here so the fragment drops its references to the old views.
   */
  @Override public void unbind(T target) {
    target.mIvAlbumImg = null;
    target.mLlMoreContentItemHeardLeft = null;
    target.mTvAlbumName = null;
    target.mLlMoreContentItemHeardCenter = null;
    target.mTvEmptyContent = null;
    target.mLvMoreContentItemTwoCenterBootom = null;
    target.mCustomView = null;
  }
}
