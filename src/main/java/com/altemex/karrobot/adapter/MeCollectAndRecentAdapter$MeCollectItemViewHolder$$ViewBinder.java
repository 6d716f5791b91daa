/*
 * Assigns the item views of a MeCollectItemViewHolder to its fields by id and later clears them.
 * bind looks up each required view in source through the finder and casts it to the field's type.
 * unbind sets the same fields to null, so the holder no longer references the views.
 */
package com.altemex.karrobot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class MeCollectAndRecentAdapter$MeCollectItemViewHolder$$ViewBinder<T extends MeCollectAndRecentAdapter
        .MeCollectItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Stored as a plain View, so no cast is needed; the quoted field name is used in the error
        // raised when the id is not found.
        target.llItemMoreContentItemTwoLeftSelect = (View) finder.findRequiredView(source, R.id
                .llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
        // castView checks the found view against the field's declared type and names the id and
        // the field in the error if they do not match.
        target.civItemMoreItemTwoNormal = finder.castView((View) finder.findRequiredView(source, R.id
                .civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'"), R.id.civItemMoreItemTwoNormal,
                "field 'civItemMoreItemTwoNormal'");
        target.civItemMoreItemTwoSelect = finder.castView((View) finder.findRequiredView(source, R.id
                .civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'"), R.id.civItemMoreItemTwoSelect,
                "field 'civItemMoreItemTwoSelect'");
        target.tvItemMoreItemTwoCenterTopName = finder.castView((View) finder.findRequiredView(source, R.id
                .tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'"), R.id
                .tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
        target.ivItemMoreItemTwoCenterTopIcon = finder.castView((View) finder.findRequiredView(source, R.id
                .ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'"), R.id
                .ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
        target.llItemMoreContentItemTwoRight = finder.castView((View) finder.findRequiredView(source, R.id
                .llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'"), R.id
                .llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
        // The field mIvPlayState is bound to the id iv_play_state; the id, not the field name,
        // decides which view is found.
        target.mIvPlayState = finder.castView((View) finder.findRequiredView(source, R.id.iv_play_state,
                "field 'mIvPlayState'"), R.id.iv_play_state, "field 'mIvPlayState'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the seven fields that bind assigned.
        target.llItemMoreContentItemTwoLeftSelect = null;
        target.civItemMoreItemTwoNormal = null;
        target.civItemMoreItemTwoSelect = null;
        target.tvItemMoreItemTwoCenterTopName = null;
        target.ivItemMoreItemTwoCenterTopIcon = null;
        target.llItemMoreContentItemTwoRight = null;
        target.mIvPlayState = null;
    }


}
