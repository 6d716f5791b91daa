/*
 * Binds the views of an album row holder. Each field is looked up by id in the source view, then
 * cast to the field's type. unbind sets those same eleven fields back to null, so the holder no
 * longer refers to the row's views.
 */
package com.altemex.karrobot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.ExpandGridView;

public class AlbumAdapter$AlbumHolder$$ViewBinder<T extends AlbumAdapter.AlbumHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding when the layout lacks this id, and the quoted text names the
    // field in that error. Here the id view_diver fills the field divider.
    view = finder.findRequiredView(source, R.id.view_diver, "field 'divider'");
    // divider is declared as a plain View, so it is stored without castView.
    target.divider = (View) view;
    view = finder.findRequiredView(source, R.id.iv_title, "field 'iv_title'");
    // castView checks the view against the field's type, so a layout that declares another widget
    // class at this id fails with this field named.
    target.iv_title = (ImageView) finder.castView(view, R.id.iv_title, "field 'iv_title'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rlMore'");
    target.rlMore = (RelativeLayout) finder.castView(view, R.id.rl_more, "field 'rlMore'");
    view = finder.findRequiredView(source, R.id.rl_album_title, "field 'rl_album_title'");
    target.rl_album_title = (RelativeLayout) finder.castView(view, R.id.rl_album_title, "field 'rl_album_title'");
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = (TextView) finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rl_head'");
    target.rl_head = (RelativeLayout) finder.castView(view, R.id.rl_head, "field 'rl_head'");
    view = finder.findRequiredView(source, R.id.gv_album, "field 'gv_album'");
    // The layout must declare an ExpandGridView at gv_album, or the cast fails.
    target.gv_album = (ExpandGridView) finder.castView(view, R.id.gv_album, "field 'gv_album'");
    view = finder.findRequiredView(source, R.id.tv_img_right, "field 'tv_img_right'");
    target.tv_img_right = (ImageView) finder.castView(view, R.id.tv_img_right, "field 'tv_img_right'");
    // Ids and field names differ here: tv_weekly_update fills mTvWeeklyUpdate, as tv_more fills
    // tvMore above.
    view = finder.findRequiredView(source, R.id.tv_weekly_update, "field 'mTvWeeklyUpdate'");
    target.mTvWeeklyUpdate = (TextView) finder.castView(view, R.id.tv_weekly_update, "field 'mTvWeeklyUpdate'");
  }

  /**
   * Any field added to bind needs a matching null here, or the holder keeps a reference to an old
   * view.
   */
  @Override public void unbind(T target) {
    target.divider = null;
    target.iv_title = null;
    target.tv_title = null;
    target.tvMore = null;
    target.rlMore = null;
    target.rl_album_title = null;
    target.tv_head = null;
    target.rl_head = null;
    target.gv_album = null;
    target.tv_img_right = null;
    target.mTvWeeklyUpdate = null;
  }
}
