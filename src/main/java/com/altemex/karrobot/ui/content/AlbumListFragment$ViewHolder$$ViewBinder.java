/*
 * Fills the six view fields of an album list row holder from an inflated row view. The ViewHolder
 * constructor calls ButterKnife.bind with the row, which reaches bind here. Each lookup is by id
 * inside that row, and unbind clears the same six fields.
 */
package com.altemex.karrobot.ui.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;

public class AlbumListFragment$ViewHolder$$ViewBinder<T extends AlbumListFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field name when the row lacks that id, so
     * item_more_content_item must contain all six views.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivItemMoreContentItemLeft, "field 'ivItemMoreContentItemLeft'");
        target.ivItemMoreContentItemLeft = finder.castView(view, R.id.ivItemMoreContentItemLeft, "field 'ivItemMoreContentItemLeft'");
        view = finder.findRequiredView(source, R.id.tvItemMoreContentItemCenterTop, "field 'tvItemMoreContentItemCenterTop'");
        target.tvItemMoreContentItemCenterTop = finder.castView(view, R.id.tvItemMoreContentItemCenterTop, "field 'tvItemMoreContentItemCenterTop'");
        view = finder.findRequiredView(source, R.id.tvItemMoreContentItemCenterLeft, "field 'tvItemMoreContentItemCenterLeft'");
        target.tvItemMoreContentItemCenterLeft = finder.castView(view, R.id.tvItemMoreContentItemCenterLeft, "field 'tvItemMoreContentItemCenterLeft'");
        view = finder.findRequiredView(source, R.id.tvItemMoreContentItemCenterRight, "field 'tvItemMoreContentItemCenterRight'");
        target.tvItemMoreContentItemCenterRight = finder.castView(view, R.id.tvItemMoreContentItemCenterRight, "field 'tvItemMoreContentItemCenterRight'");
        view = finder.findRequiredView(source, R.id.ivItemMoreContentItemBack, "field 'ivItemMoreContentItemBack'");
        target.ivItemMoreContentItemBack = finder.castView(view, R.id.ivItemMoreContentItemBack, "field 'ivItemMoreContentItemBack'");
        // The pay badge is looked up like the others; the adapter sets its visibility per row, not
        // this method.
        view = finder.findRequiredView(source, R.id.ivItemMoreContentItemLeft_pay, "field 'ivItemMoreContentItemLeft_pay'");
        target.ivItemMoreContentItemLeft_pay = finder.castView(view, R.id.ivItemMoreContentItemLeft_pay, "field 'ivItemMoreContentItemLeft_pay'");
    }

    /**
     * Unbind only drops the references; the views themselves are left unchanged.
     */
    @Override
    public void unbind(T target) {
        target.ivItemMoreContentItemLeft = null;
        target.tvItemMoreContentItemCenterTop = null;
        target.tvItemMoreContentItemCenterLeft = null;
        target.tvItemMoreContentItemCenterRight = null;
        target.ivItemMoreContentItemBack = null;
        target.ivItemMoreContentItemLeft_pay = null;
    }
}
