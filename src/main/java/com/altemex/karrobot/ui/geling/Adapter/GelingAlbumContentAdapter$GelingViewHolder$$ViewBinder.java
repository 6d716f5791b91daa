/*
 * Fills a GelingViewHolder's view fields from an inflated item layout and clears them again. bind
 * looks up each of eight ids in source through the ButterKnife finder and casts the result to the
 * field's widget type. unbind sets the same eight fields to null so the holder no longer
 * references the views. ButterKnife.bind in the holder's constructor leads here, so the fields are
 * set before any onBindViewHolder call reads them.
 */
package com.altemex.karrobot.ui.geling.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class GelingAlbumContentAdapter$GelingViewHolder$$ViewBinder<T extends GelingAlbumContentAdapter.GelingViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This is the only field kept as a plain View, so it needs no castView step;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout.
        target.llItemMoreContentItemTwoLeftSelect = (View) finder.findRequiredView(source, R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
        // Each castView checks that the found view is of the field's type and reuses the same id
        // and description in its error.
        target.civItemMoreItemTwoNormal = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'"), R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
        target.civItemMoreItemTwoSelect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'"), R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
        target.tvItemMoreItemTwoCenterTopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'"), R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
        target.ivItemMoreItemTwoCenterTopIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'"), R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
        target.tvItemMoreItemTwoCenterBottomNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'"), R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
        target.llItemMoreContentItemTwoRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'"), R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
        target.mIvPlayState = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState'"), R.id.iv_play_state, "field 'mIvPlayState'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind sets, so the two lists must stay in step when a field is
        // added or removed.
        target.llItemMoreContentItemTwoLeftSelect = null;
        target.civItemMoreItemTwoNormal = null;
        target.civItemMoreItemTwoSelect = null;
        target.tvItemMoreItemTwoCenterTopName = null;
        target.ivItemMoreItemTwoCenterTopIcon = null;
        target.tvItemMoreItemTwoCenterBottomNumber = null;
        target.llItemMoreContentItemTwoRight = null;
        target.mIvPlayState = null;
    }
}
