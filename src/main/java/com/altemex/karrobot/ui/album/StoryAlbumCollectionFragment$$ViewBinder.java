/*
 * Connects the album fragment's two list views and its divider line to their fields by resource
 * id, and clears those fields again on unbind. Each lookup is required, so a layout missing any of
 * the three ids fails at bind time instead of leaving a null field.
 */
package com.altemex.karrobot.ui.album;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class StoryAlbumCollectionFragment$$ViewBinder<T extends com.altemex.karrobot.ui.album.StoryAlbumCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_album, "field 'mLvAlbum'");
    target.mLvAlbum = finder.castView(view, R.id.lv_album, "field 'mLvAlbum'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.lv_album_content, "field 'mLvAlbumContent'");
    target.mLvAlbumContent = finder.castView(view, R.id.lv_album_content, "field 'mLvAlbumContent'");
  }

  @Override
  public void unbind(T target) {
    target.mLvAlbum = null;
    target.mViewLine = null;
    target.mLvAlbumContent = null;
  }
}
