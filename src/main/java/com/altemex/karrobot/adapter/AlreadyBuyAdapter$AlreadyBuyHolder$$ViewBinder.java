/*
 * Wires an AlreadyBuyHolder's three views to its fields through ButterKnife's Finder: bind looks
 * up each id in the source view, casts it to the field's type and stores it, and unbind clears the
 * same three fields. The album_list_item_layout view is stored in the field named layout.
 */
package com.altemex.karrobot.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;

public class AlreadyBuyAdapter$AlreadyBuyHolder$$ViewBinder<T extends AlreadyBuyAdapter.AlreadyBuyHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if the id is not in the view,
		// and castView uses the same text if the view has the wrong type. The ids here must
		// therefore stay in step with item_more_content_item, the layout AlreadyBuyAdapter
		// inflates.
		view = (View) finder.findRequiredView(source, R.id.ivItemMoreContentItemLeft, "field 'ivItemMoreContentItemLeft'");
		target.ivItemMoreContentItemLeft = (RoundedImageView) finder.castView(view, R.id.ivItemMoreContentItemLeft, "field 'ivItemMoreContentItemLeft'");
		view = (View) finder.findRequiredView(source, R.id.tvItemMoreContentItemCenterTop, "field 'tvItemMoreContentItemCenterTop'");
		target.tvItemMoreContentItemCenterTop = (TextView) finder.castView(view, R.id.tvItemMoreContentItemCenterTop, "field 'tvItemMoreContentItemCenterTop'");
		view = (View) finder.findRequiredView(source, R.id.album_list_item_layout, "field 'layout'");
		target.layout = (RelativeLayout) finder.castView(view, R.id.album_list_item_layout, "field 'layout'");
	}

	@Override
	public void unbind(T target) {
		// Dropping the references means the holder no longer holds its views, so bind must run
		// again before the fields are used.
		target.ivItemMoreContentItemLeft = null;
		target.tvItemMoreContentItemCenterTop = null;
		target.layout = null;
	}
}
