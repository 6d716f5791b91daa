/*
 * Connects the home fragment to its layout and detaches it again. bind looks up each required view
 * by id in source through the Finder and casts it to the field's type. It stores each view on the
 * target and gives the clickable ones a DebouncingOnClickListener that forwards to the fragment's
 * onClick or onViewClicked. unbind nulls the same 22 fields. bind must run after the layout is
 * inflated and before the fragment reads any bound field, and unbind comes after the fragment
 * stops using them.
 */
package com.altemex.karrobot.ui.home.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;
import com.pay.unisound.mzbanner.MZBannerView;
import com.altemex.karrobot.view.ExpandGridView;

public class AudioMainFragment$$ViewBinder<T extends com.altemex.karrobot.ui.home.fragment.AudioMainFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each id that needs both a field and a click listener, so the view found once
    // serves both the cast and setOnClickListener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_device_status, "field 'mIvDeviceStatus' and method 'onClick'");
    target.mIvDeviceStatus = (ImageView) finder.castView(view, R.id.iv_device_status, "field 'mIvDeviceStatus'");
    // DebouncingOnClickListener ignores a second click while the first is still being dispatched,
    // so a fast double tap calls the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvDeviceHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_device_head, "field 'mIvDeviceHead'"), R.id.iv_device_head, "field 'mIvDeviceHead'");
    target.mTvDeviceName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName'"), R.id.tv_device_name, "field 'mTvDeviceName'");
    target.gv_category = (ExpandGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_category, "field 'gv_category'"), R.id.gv_category, "field 'gv_category'");
    target.lv_album = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_album, "field 'lv_album'"), R.id.lv_album, "field 'lv_album'");
    // This id sits in both of the fragment's @OnClick lists, so one listener serves both methods.
    view = (View) finder.findRequiredView(source, R.id.iv_manage_device, "field 'mIvManageDevice', method 'onClick', and method 'onViewClicked'");
    target.mIvManageDevice = (ImageView) finder.castView(view, R.id.iv_manage_device, "field 'mIvManageDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick runs first and onViewClicked second, which keeps the order of the two handlers
        // fixed for this view.
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    // The search bar only forwards to onViewClicked, which opens the search screen.
    view = (View) finder.findRequiredView(source, R.id.rl_search_bar, "field 'mRlSearchBar' and method 'onViewClicked'");
    target.mRlSearchBar = (RelativeLayout) finder.castView(view, R.id.rl_search_bar, "field 'mRlSearchBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status row forwards to onClick; what happens there depends on the switch in the
    // fragment.
    view = (View) finder.findRequiredView(source, R.id.rl_device_status, "field 'mRlDeviceStatus' and method 'onClick'");
    target.mRlDeviceStatus = (RelativeLayout) finder.castView(view, R.id.rl_device_status, "field 'mRlDeviceStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlDeviceBattery = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_device_battery, "field 'mRlDeviceBattery'"), R.id.rl_device_battery, "field 'mRlDeviceBattery'");
    target.mRlDeviceName = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_device_name, "field 'mRlDeviceName'"), R.id.rl_device_name, "field 'mRlDeviceName'");
    target.mTvAddDevice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_device, "field 'mTvAddDevice'"), R.id.tv_add_device, "field 'mTvAddDevice'");
    // The device row click is what starts the device-list popup flow in the fragment.
    view = (View) finder.findRequiredView(source, R.id.rl_device, "field 'mRlDevice' and method 'onClick'");
    target.mRlDevice = (RelativeLayout) finder.castView(view, R.id.rl_device, "field 'mRlDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvManage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_manage, "field 'mIvManage'"), R.id.iv_manage, "field 'mIvManage'");
    target.mFlHeadImg = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_head_img, "field 'mFlHeadImg'"), R.id.fl_head_img, "field 'mFlHeadImg'");
    target.mIvDeviceStatusPoint = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_device_status_point, "field 'mIvDeviceStatusPoint'"), R.id.iv_device_status_point, "field 'mIvDeviceStatusPoint'");
    target.rl_device_nobind = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rl_device_nobind, "field 'rl_device_nobind'"), R.id.rl_device_nobind, "field 'rl_device_nobind'");
    // The banner field is declared with a generic type in the fragment; the cast here uses the raw
    // MZBannerView.
    target.bannerView = (MZBannerView) finder.castView((View) finder.findRequiredView(source, R.id.mz_banner, "field 'bannerView'"), R.id.mz_banner, "field 'bannerView'");
    // The add-device row shares its handler case with the manage-device icon in the fragment's
    // onClick.
    view = (View) finder.findRequiredView(source, R.id.rl_add_device, "field 'mRlAddDevice' and method 'onClick'");
    target.mRlAddDevice = (RelativeLayout) finder.castView(view, R.id.rl_add_device, "field 'mRlAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
    target.hsvScroll = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.hsv_scroll, "field 'hsvScroll'"), R.id.hsv_scroll, "field 'hsvScroll'");
    target.svStory = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_story, "field 'svStory'"), R.id.sv_story, "field 'svStory'");
    // The baby-tips text is both a field, whose visibility the fragment toggles, and a click
    // target.
    view = (View) finder.findRequiredView(source, R.id.tv_baby_tips, "field 'mTvBabyTips' and method 'onViewClicked'");
    target.mTvBabyTips = (TextView) finder.castView(view, R.id.tv_baby_tips, "field 'mTvBabyTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the field references, so the fragment no longer holds the views after its view is
   * torn down. The listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mIvDeviceStatus = null;
    target.mIvDeviceHead = null;
    target.mTvDeviceName = null;
    target.gv_category = null;
    target.lv_album = null;
    target.mIvManageDevice = null;
    target.mRlSearchBar = null;
    target.mRlDeviceStatus = null;
    target.mRlDeviceBattery = null;
    target.mRlDeviceName = null;
    target.mTvAddDevice = null;
    target.mRlDevice = null;
    target.mIvManage = null;
    target.mFlHeadImg = null;
    target.mIvDeviceStatusPoint = null;
    target.rl_device_nobind = null;
    target.bannerView = null;
    target.mRlAddDevice = null;
    target.mEtSearch = null;
    target.hsvScroll = null;
    target.svStory = null;
    target.mTvBabyTips = null;
  }
}
