/*
 * Binds the fragment's description RecyclerView by ID from the inflated view and clears that field
 * on unbind, which onDestroyView triggers.
 */
package com.altemex.karrobot.ui.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class AlbumDescripFragment$$ViewBinder<T extends AlbumDescripFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_description_list, "field 'albumDescriptionList'");
    target.albumDescriptionList = finder.castView(view, R.id.album_description_list, "field 'albumDescriptionList'");
  }

  @Override
  public void unbind(T target) {
    target.albumDescriptionList = null;
  }
}
