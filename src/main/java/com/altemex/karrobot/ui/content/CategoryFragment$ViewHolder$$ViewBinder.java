/*
 * Fills a grid cell holder's image, text and divider fields from the given source view on bind,
 * and sets all three back to null on unbind.
 */
package com.altemex.karrobot.ui.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;

public class CategoryFragment$ViewHolder$$ViewBinder<T extends CategoryFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivMoreContentItem = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivMoreContentItem, "field 'ivMoreContentItem'"), R.id.ivMoreContentItem, "field 'ivMoreContentItem'");
    target.tvMoreContentItem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMoreContentItem, "field 'tvMoreContentItem'"), R.id.tvMoreContentItem, "field 'tvMoreContentItem'");
    // The divider is kept as a plain View, so it skips the castView step that the image and text
    // fields go through.
    target.view_line = (View) finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override public void unbind(T target) {
    target.ivMoreContentItem = null;
    target.tvMoreContentItem = null;
    target.view_line = null;
  }
}
