package com.altemex.karrobot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

/**
 * Binds the ViewHolder fields by id. Field names here must match the ones declared in ViewHolder.
 */
public class AlbumContentAdapter$ViewHolder$$ViewBinder<T extends AlbumContentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
    // llItemMoreContentItemTwoLeftSelect is a plain View, so it is assigned without castView.
    target.llItemMoreContentItemTwoLeftSelect = (View) view;
    view = finder.findRequiredView(source, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
    target.civItemMoreItemTwoNormal = (ImageView) finder.castView(view, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
    view = finder.findRequiredView(source, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
    target.civItemMoreItemTwoSelect = (ImageView) finder.castView(view, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
    view = finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
    target.tvItemMoreItemTwoCenterTopName = (TextView) finder.castView(view, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
    view = finder.findRequiredView(source, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
    target.ivItemMoreItemTwoCenterTopIcon = (ImageView) finder.castView(view, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
    // The id iv_play_state maps to the field mIvPlayState; the message names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState'");
    target.mIvPlayState = (ImageView) finder.castView(view, R.id.iv_play_state, "field 'mIvPlayState'");
  }

  /**
   * Nulls each bound view so the holder stops referencing the row layout.
   */
  @Override public void unbind(T target) {
    target.llItemMoreContentItemTwoLeftSelect = null;
    target.civItemMoreItemTwoNormal = null;
    target.civItemMoreItemTwoSelect = null;
    target.tvItemMoreItemTwoCenterTopName = null;
    target.ivItemMoreItemTwoCenterTopIcon = null;
    target.mIvPlayState = null;
  }
}
