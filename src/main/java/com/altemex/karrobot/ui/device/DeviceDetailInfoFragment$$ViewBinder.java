/*
 * Connects DeviceDetailInfoFragment's view fields to its inflated layout, and later disconnects
 * them. bind looks up each field's view by resource id in source, casts it to the field's type and
 * stores it on the target. The five clickable views (back, confirm, choose picture, edit name,
 * unbind) also get a listener that forwards to the one target.onViewClicked, which branches on the
 * view id. unbind clears the same fields so the fragment holds no views after its layout is gone.
 */
package com.altemex.karrobot.ui.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

/**
 * T is bounded to the fragment so bind and unbind can write its package-visible fields directly.
 * The binder keeps no state of its own, so one instance can serve any number of targets.
 */
public class DeviceDetailInfoFragment$$ViewBinder<T extends DeviceDetailInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener captures target, not view, so
    // reassigning view later does not change listeners set earlier.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap cannot run onViewClicked twice, for example finishing the activity twice or opening two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // civ_me_edit_head gets no listener, so taps on the avatar itself do nothing; only
    // iv_choose_pic opens the picture chooser.
    view = finder.findRequiredView(source, R.id.civ_me_edit_head, "field 'mCivMeEditHead'");
    target.mCivMeEditHead = finder.castView(view, R.id.civ_me_edit_head, "field 'mCivMeEditHead'");
    view = finder.findRequiredView(source, R.id.iv_choose_pic, "field 'mIvChoosePic' and method 'onViewClicked'");
    target.mIvChoosePic = finder.castView(view, R.id.iv_choose_pic, "field 'mIvChoosePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_head_img, "field 'mFlHeadImg'");
    target.mFlHeadImg = finder.castView(view, R.id.fl_head_img, "field 'mFlHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName'");
    target.mTvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'mTvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'");
    target.mTvDeviceBattery = finder.castView(view, R.id.tv_device_battery, "field 'mTvDeviceBattery'");
    view = finder.findRequiredView(source, R.id.iv_device_battery, "field 'iv_device_battery'");
    target.iv_device_battery = finder.castView(view, R.id.iv_device_battery, "field 'iv_device_battery'");
    // The field is declared as plain View, so no castView step is needed.
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.civ_group_pic, "field 'mCivGroupPic'");
    target.mCivGroupPic = finder.castView(view, R.id.civ_group_pic, "field 'mCivGroupPic'");
    view = finder.findRequiredView(source, R.id.iv_group_pic, "field 'mIvGroupPic'");
    target.mIvGroupPic = finder.castView(view, R.id.iv_group_pic, "field 'mIvGroupPic'");
    view = finder.findRequiredView(source, R.id.rl_group_pic, "field 'mRlGroupPic'");
    target.mRlGroupPic = finder.castView(view, R.id.rl_group_pic, "field 'mRlGroupPic'");
    view = finder.findRequiredView(source, R.id.tv_product, "field 'mTvProduct'");
    target.mTvProduct = finder.castView(view, R.id.tv_product, "field 'mTvProduct'");
    view = finder.findRequiredView(source, R.id.rl_product_tag, "field 'mRlProductTag'");
    target.mRlProductTag = finder.castView(view, R.id.rl_product_tag, "field 'mRlProductTag'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'mTvDevice'");
    target.mTvDevice = finder.castView(view, R.id.tv_device, "field 'mTvDevice'");
    view = finder.findRequiredView(source, R.id.rl_device_tag, "field 'mRlDeviceTag'");
    target.mRlDeviceTag = finder.castView(view, R.id.rl_device_tag, "field 'mRlDeviceTag'");
    view = finder.findRequiredView(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'");
    target.mTvFirmwareVersion = finder.castView(view, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'");
    view = finder.findRequiredView(source, R.id.rl_firmware_version, "field 'mRlFirmwareVersion'");
    target.mRlFirmwareVersion = finder.castView(view, R.id.rl_firmware_version, "field 'mRlFirmwareVersion'");
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'mTvAppVersion'");
    target.mTvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'mTvAppVersion'");
    view = finder.findRequiredView(source, R.id.rl_app_version, "field 'mRlAppVersion'");
    target.mRlAppVersion = finder.castView(view, R.id.rl_app_version, "field 'mRlAppVersion'");
    view = finder.findRequiredView(source, R.id.tv_sn_version, "field 'mTvSnVersion'");
    target.mTvSnVersion = finder.castView(view, R.id.tv_sn_version, "field 'mTvSnVersion'");
    view = finder.findRequiredView(source, R.id.rl_sn_version, "field 'mRlSnVersion'");
    target.mRlSnVersion = finder.castView(view, R.id.rl_sn_version, "field 'mRlSnVersion'");
    view = finder.findRequiredView(source, R.id.iv_edit_name, "field 'mIvEditName' and method 'onViewClicked'");
    target.mIvEditName = finder.castView(view, R.id.iv_edit_name, "field 'mIvEditName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unbind_device, "field 'mTvUnbindDevice' and method 'onViewClicked'");
    target.mTvUnbindDevice = finder.castView(view, R.id.tv_unbind_device, "field 'mTvUnbindDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the 24 fields that bind assigned. Listeners already set on the views are left
   * in place, and any later use of these fields on the target finds null.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvConfirm = null;
    target.mCivMeEditHead = null;
    target.mIvChoosePic = null;
    target.mFlHeadImg = null;
    target.mTvDeviceName = null;
    target.mTvDeviceBattery = null;
    target.iv_device_battery = null;
    target.mViewLine = null;
    target.mCivGroupPic = null;
    target.mIvGroupPic = null;
    target.mRlGroupPic = null;
    target.mTvProduct = null;
    target.mRlProductTag = null;
    target.mTvDevice = null;
    target.mRlDeviceTag = null;
    target.mTvFirmwareVersion = null;
    target.mRlFirmwareVersion = null;
    target.mTvAppVersion = null;
    target.mRlAppVersion = null;
    target.mTvSnVersion = null;
    target.mRlSnVersion = null;
    target.mIvEditName = null;
    target.mTvUnbindDevice = null;
  }
}
