/*
 * Looks up each required view of an AlbumContentActivity by resource ID and casts it into the
 * matching field. Clicks on the buy button, back icon and messages icon go to the activity's
 * onClick through debouncing listeners. bind must run after the activity's content view is set so
 * every ID resolves. unbind clears the view fields again but leaves the click listeners on the
 * views.
 */
package com.altemex.karrobot.ui.content;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.altemex.karrobot.view.AltemexTabLayout.SlidingTabLayout;

public class AlbumContentActivity$$ViewBinder<T extends AlbumContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the target member and only labels the error raised when that
    // ID is not found in source.
    view = finder.findRequiredView(source, R.id.tv_album_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_album_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.fragment_content_cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.fragment_content_cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.fragment_content_albumname, "field 'Albumname'");
    target.Albumname = finder.castView(view, R.id.fragment_content_albumname, "field 'Albumname'");
    view = finder.findRequiredView(source, R.id.fragment_content_description, "field 'description'");
    target.description = finder.castView(view, R.id.fragment_content_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.fragment_content_head, "field 'Head'");
    target.Head = finder.castView(view, R.id.fragment_content_head, "field 'Head'");
    view = finder.findRequiredView(source, R.id.fragment_content_title, "field 'tab'");
    target.tab = finder.castView(view, R.id.fragment_content_title, "field 'tab'");
    view = finder.findRequiredView(source, R.id.fragment_content_viewpager, "field 'Viewpager'");
    target.Viewpager = finder.castView(view, R.id.fragment_content_viewpager, "field 'Viewpager'");
    // The buy button both fills a field and gets a click listener, so its description names both;
    // the listener goes on the same view object that was just cast into BuyRn.
    view = finder.findRequiredView(source, R.id.fragment_content_buy_rn, "field 'BuyRn' and method 'onClick'");
    target.BuyRn = finder.castView(view, R.id.fragment_content_buy_rn, "field 'BuyRn'");
    // DebouncingOnClickListener ignores further clicks until it re-enables on a later main-thread
    // post, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_content_paypayout, "field 'Paypayout'");
    target.Paypayout = finder.castView(view, R.id.fragment_content_paypayout, "field 'Paypayout'");
    view = finder.findRequiredView(source, R.id.album_count, "field 'albumCount'");
    target.albumCount = finder.castView(view, R.id.album_count, "field 'albumCount'");
    view = finder.findRequiredView(source, R.id.fragment_content_price, "field 'price'");
    target.price = finder.castView(view, R.id.fragment_content_price, "field 'price'");
    // Back and messages icons are bound for clicks only; no field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_messages, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each field lets the activity drop its view references; any view code that runs after
    // unbind would hit a null field.
    target.title = null;
    target.cover = null;
    target.Albumname = null;
    target.description = null;
    target.Head = null;
    target.tab = null;
    target.Viewpager = null;
    target.BuyRn = null;
    target.Paypayout = null;
    target.albumCount = null;
    target.price = null;
  }
}
