package com.altemex.karrobot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;

/**
 * Wires the six view fields of ViewHolder from a row view and clears them again. bind looks up
 * each id in source through the Finder, which fails with the given field description if the view
 * is absent, and then casts the view to the field's declared type. unbind sets the same six fields
 * back to null so the target no longer holds the views.
 */
public class ViewHolder$$ViewBinder<T extends ViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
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
        // The id ivItemMoreContentItemLeft_pay fills the field left_top, so the description names
        // the field left_top rather than the id.
        view = finder.findRequiredView(source, R.id.ivItemMoreContentItemLeft_pay, "field 'left_top'");
        target.left_top = finder.castView(view, R.id.ivItemMoreContentItemLeft_pay, "field 'left_top'");
    }

    /**
     * Clears exactly the fields that bind fills; any field added to bind needs a matching null
     * assignment here.
     */
    public void unbind(T target) {
        target.ivItemMoreContentItemLeft = null;
        target.tvItemMoreContentItemCenterTop = null;
        target.tvItemMoreContentItemCenterLeft = null;
        target.tvItemMoreContentItemCenterRight = null;
        target.ivItemMoreContentItemBack = null;
        target.left_top = null;
    }
}
