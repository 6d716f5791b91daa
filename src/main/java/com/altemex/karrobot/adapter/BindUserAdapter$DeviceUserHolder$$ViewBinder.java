/*
 * Looks up the five views of a DeviceUserHolder by id, casts each one to its field's type and
 * stores it. unbind sets the same five fields back to null.
 */
package com.altemex.karrobot.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class BindUserAdapter$DeviceUserHolder$$ViewBinder<T extends BindUserAdapter.DeviceUserHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id makes findRequiredView fail and name the field, so every id here must exist
		// in item_bind_user, the layout BindUserAdapter inflates.
		view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
		target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
		view = (View) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
		target.ivSelect = (CheckBox) finder.castView(view, R.id.iv_select, "field 'ivSelect'");
		// Looked up through com.altemex.kar.R to match the holder's @Bind id.
		view = (View) finder.findRequiredView(source, com.altemex.kar.R.id.name, "field 'name'");
		target.name = (TextView) finder.castView(view, com.altemex.kar.R.id.name, "field 'name'");
		view = (View) finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo'");
		target.rlInfo = (RelativeLayout) finder.castView(view, R.id.rl_info, "field 'rlInfo'");
		view = (View) finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
		// view_bottom is stored without castView because the field is declared as a plain View.
		target.viewBottom = view;
	}

	@Override
	public void unbind(T target) {
		target.avatar = null;
		target.ivSelect = null;
		target.name = null;
		target.rlInfo = null;
		target.viewBottom = null;
	}
}
