/*
 * Connects DeviceMgrFragment's view fields and click handling to its inflated layout. bind looks
 * up each view id in source through the Finder, casts it to the field's declared type and stores
 * it on target. For twelve of those views it also installs a click listener that forwards to the
 * single target.onViewClicked, which then dispatches on the clicked view's id. unbind clears the
 * same 29 fields, so bind must run before the fragment touches any of them, and unbind only after
 * it stops using them.
 */
package com.altemex.karrobot.ui.device.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlator.karrobot.R;

public class DeviceMgrFragment$$ViewBinder<T extends DeviceMgrFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener is attached to the view just
    // found, before the variable is reassigned to the next one.
    View view;
    // findRequiredView throws, naming the description string, when the id is not in source. Every
    // id listed here must therefore exist in fragment_device_mgr. The "and method 'onViewClicked'"
    // part of the text only feeds that error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView throws if the found view is not the field's declared type. For example, if iv_back
    // were changed to a TextView in the layout, binding would fail here rather than later in the
    // fragment.
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener discards a click that arrives while a previous one is still being
    // handled. A quick double tap on a row therefore starts one screen or request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, because onViewClicked chooses its action from
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guard_title, "field 'mTvGuardTitle'");
    target.mTvGuardTitle = finder.castView(view, R.id.tv_guard_title, "field 'mTvGuardTitle'");
    view = finder.findRequiredView(source, R.id.iv_pop_devices, "field 'mIvPopDevices'");
    target.mIvPopDevices = finder.castView(view, R.id.iv_pop_devices, "field 'mIvPopDevices'");
    // This container gets a listener as well, but onViewClicked has no case for
    // rl_title_container. Its clicks fall into the default branch and do nothing.
    view = finder.findRequiredView(source, R.id.rl_title_container, "field 'mRlTitleContainer' and method 'onViewClicked'");
    target.mRlTitleContainer = finder.castView(view, R.id.rl_title_container, "field 'mRlTitleContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_device_avatar, "field 'mCivDeviceAvatar'");
    target.mCivDeviceAvatar = finder.castView(view, R.id.civ_device_avatar, "field 'mCivDeviceAvatar'");
    view = finder.findRequiredView(source, R.id.iv_unfold, "field 'mIvUnfold'");
    target.mIvUnfold = finder.castView(view, R.id.iv_unfold, "field 'mIvUnfold'");
    view = finder.findRequiredView(source, R.id.iv_device_battery, "field 'mIvDeviceBattery'");
    target.mIvDeviceBattery = finder.castView(view, R.id.iv_device_battery, "field 'mIvDeviceBattery'");
    view = finder.findRequiredView(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'");
    target.mTvDeviceBattery = finder.castView(view, R.id.tv_device_battery, "field 'mTvDeviceBattery'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.linearLayout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.rl_alarm_clock_mg, "field 'mRlAlarmClockMg' and method 'onViewClicked'");
    target.mRlAlarmClockMg = finder.castView(view, R.id.rl_alarm_clock_mg, "field 'mRlAlarmClockMg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_user_manage, "field 'mRlBindUserManage' and method 'onViewClicked'");
    target.mRlBindUserManage = finder.castView(view, R.id.rl_bind_user_manage, "field 'mRlBindUserManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_child_clock, "field 'mTvChildClock'");
    target.mTvChildClock = finder.castView(view, R.id.tv_child_clock, "field 'mTvChildClock'");
    view = finder.findRequiredView(source, R.id.rl_child_clock, "field 'mRlChildClock' and method 'onViewClicked'");
    target.mRlChildClock = finder.castView(view, R.id.rl_child_clock, "field 'mRlChildClock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_device_sleep, "field 'mTvDeviceSleep'");
    target.mTvDeviceSleep = finder.castView(view, R.id.tv_device_sleep, "field 'mTvDeviceSleep'");
    view = finder.findRequiredView(source, R.id.tv_device_sleep_time, "field 'mTvDeviceSleepTime'");
    target.mTvDeviceSleepTime = finder.castView(view, R.id.tv_device_sleep_time, "field 'mTvDeviceSleepTime'");
    view = finder.findRequiredView(source, R.id.iv_device_sleep, "field 'mIvDeviceSleep'");
    target.mIvDeviceSleep = finder.castView(view, R.id.iv_device_sleep, "field 'mIvDeviceSleep'");
    // The sleep row's click makes the presenter fetch the current sleep time, and the answer comes
    // back through showSleepTimeView.
    view = finder.findRequiredView(source, R.id.rl_device_sleep, "field 'mRlDeviceSleep' and method 'onViewClicked'");
    target.mRlDeviceSleep = finder.castView(view, R.id.rl_device_sleep, "field 'mRlDeviceSleep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_wifi, "field 'mTvModifyWifi'");
    target.mTvModifyWifi = finder.castView(view, R.id.tv_modify_wifi, "field 'mTvModifyWifi'");
    view = finder.findRequiredView(source, R.id.rl_modify_wifi, "field 'mRlModifyWifi' and method 'onViewClicked'");
    target.mRlModifyWifi = finder.castView(view, R.id.rl_modify_wifi, "field 'mRlModifyWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_detail, "field 'mRlDeviceDetail' and method 'onViewClicked'");
    target.mRlDeviceDetail = finder.castView(view, R.id.rl_device_detail, "field 'mRlDeviceDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName'");
    target.mTvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'mTvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_device_online_state, "field 'mTvDeviceOnlineState'");
    target.mTvDeviceOnlineState = finder.castView(view, R.id.tv_device_online_state, "field 'mTvDeviceOnlineState'");
    view = finder.findRequiredView(source, R.id.sv_have_device, "field 'mSvHaveDevice'");
    target.mSvHaveDevice = finder.castView(view, R.id.sv_have_device, "field 'mSvHaveDevice'");
    view = finder.findRequiredView(source, R.id.view_shut_down, "field 'mViewShutDown'");
    // mViewShutDown is declared as a plain View, so no cast is needed and the found view is stored
    // as it is.
    target.mViewShutDown = view;
    // Clicking this row disables it and requests the device list. It is re-enabled when the list
    // popup is dismissed or when the request yields nothing usable.
    view = finder.findRequiredView(source, R.id.rl_devices_list, "field 'mRlDevicesList' and method 'onViewClicked'");
    target.mRlDevicesList = finder.castView(view, R.id.rl_devices_list, "field 'mRlDevicesList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_device, "field 'mIvAddDevice' and method 'onViewClicked'");
    target.mIvAddDevice = finder.castView(view, R.id.iv_add_device, "field 'mIvAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_have_no_device, "field 'mLlHaveNoDevice'");
    target.mLlHaveNoDevice = finder.castView(view, R.id.ll_have_no_device, "field 'mLlHaveNoDevice'");
    view = finder.findRequiredView(source, R.id.rl_define_faq, "field 'rlDefineFaq' and method 'onViewClicked'");
    target.rlDefineFaq = finder.castView(view, R.id.rl_define_faq, "field 'rlDefineFaq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_baby, "field 'rlMeBaby' and method 'onViewClicked'");
    target.rlMeBaby = finder.castView(view, R.id.rl_me_baby, "field 'rlMeBaby'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound reference leaves the fragment holding no views once its layout is gone.
    // Any field added to bind must also be cleared here. The listeners set in bind are not
    // removed; they stay on the views themselves.
    target.mIvBack = null;
    target.mTvGuardTitle = null;
    target.mIvPopDevices = null;
    target.mRlTitleContainer = null;
    target.mCivDeviceAvatar = null;
    target.mIvUnfold = null;
    target.mIvDeviceBattery = null;
    target.mTvDeviceBattery = null;
    target.mLinearLayout = null;
    target.mRlAlarmClockMg = null;
    target.mRlBindUserManage = null;
    target.mTvChildClock = null;
    target.mRlChildClock = null;
    target.mTvDeviceSleep = null;
    target.mTvDeviceSleepTime = null;
    target.mIvDeviceSleep = null;
    target.mRlDeviceSleep = null;
    target.mTvModifyWifi = null;
    target.mRlModifyWifi = null;
    target.mRlDeviceDetail = null;
    target.mTvDeviceName = null;
    target.mTvDeviceOnlineState = null;
    target.mSvHaveDevice = null;
    target.mViewShutDown = null;
    target.mRlDevicesList = null;
    target.mIvAddDevice = null;
    target.mLlHaveNoDevice = null;
    target.rlDefineFaq = null;
    target.rlMeBaby = null;
  }
}
