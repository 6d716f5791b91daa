/*
 * Assigns GelingChildHolder's cover image and title fields from the item layout in bind, failing
 * if either id is missing or of another type, and sets both back to null in unbind.
 */
package com.altemex.karrobot.ui.geling.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;

public class GelingChildAdapter$GelingChildHolder$$ViewBinder<T extends GelingChildAdapter.GelingChildHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imgGelingContentItem = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgGelingContentItem, "field 'imgGelingContentItem'"), R.id.imgGelingContentItem, "field 'imgGelingContentItem'");
        target.tvGelingContentItemTopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvGelingContentItemTopName, "field 'tvGelingContentItemTopName'"), R.id.tvGelingContentItemTopName, "field 'tvGelingContentItemTopName'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same two fields that bind sets, so the holder drops its view references.
        target.imgGelingContentItem = null;
        target.tvGelingContentItemTopName = null;
    }
}
