/*
 * Shows and manages the device currently under control: its name, avatar, battery, online state
 * and settings rows, plus entry points to related screens. initData caches the controlled device
 * from KarApplication, and initView renders that cached copy straight away. onResume then asks the
 * presenter for feature flags and the full device list, and the presenter answers through the
 * DeviceMgrView callbacks. The isShowPop flag is shared between the devices-list click and the
 * showDeviceInfo(DeviceAllInfo) callback. It decides whether the next result opens the device
 * picker popup or refreshes the stored device. Child-lock and sleep-time values travel from the
 * presenter into bottom popups, and values the user confirms go back out through the presenter.
 */
package com.altemex.karrobot.ui.device.mgr;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.DeviceInfo;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.presenter.device.DeviceMgrContract;
import com.altemex.karrobot.presenter.device.DeviceMgrPresenter;
import com.altemex.karrobot.ui.alarm.AlarmMainFragment;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.ui.device.DeviceDetailInfoFragment;
import com.altemex.karrobot.ui.device.DeviceStartFragment;
import com.altemex.karrobot.ui.me.BindUserMgrFragment;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.karrobot.view.music.OnBtnClickListener;
import com.altemex.karrobot.view.music.setting.PopupWindowSetDeviceKidLock;
import com.altemex.karrobot.view.music.setting.PopupWindowSetDeviceSleepTime;
import com.altemex.karrobot.view.popup.PopupWindowManageDevice;
import com.altemex.karrobot.view.popup.PopupWindowManageGuard;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.HashMap;

/**
 * 设备详情
 */
public class DeviceMgrFragment extends AppBaseFragment<DeviceMgrContract.DeviceMgrView, DeviceMgrContract.IDeviceMgrPresenter> implements DeviceMgrContract.DeviceMgrView, PopupWindowManageDevice.OnDeviceSelectedListener
{

    @Bind(R.id.iv_back)
    ImageView    mIvBack;
    @Bind(R.id.tv_guard_title)
    TextView     mTvGuardTitle;
    @Bind(R.id.iv_pop_devices)
    ImageView    mIvPopDevices;
    @Bind(R.id.rl_title_container)
    RelativeLayout mRlTitleContainer;
    @Bind(R.id.civ_device_avatar)
    ImageView     mCivDeviceAvatar;
    @Bind(R.id.iv_unfold)
    ImageView     mIvUnfold;
    @Bind(R.id.iv_device_battery)
    ImageView     mIvDeviceBattery;
    @Bind(R.id.tv_device_battery)
    TextView      mTvDeviceBattery;
    @Bind(R.id.linearLayout)
    LinearLayout  mLinearLayout;
    @Bind(R.id.rl_alarm_clock_mg)
    RelativeLayout mRlAlarmClockMg;
    @Bind(R.id.rl_bind_user_manage)
    RelativeLayout mRlBindUserManage;
    @Bind(R.id.tv_child_clock)
    TextView       mTvChildClock;
    @Bind(R.id.rl_child_clock)
    RelativeLayout mRlChildClock;
    @Bind(R.id.tv_device_sleep)
    TextView                  mTvDeviceSleep;
    @Bind(R.id.tv_device_sleep_time)
    TextView                  mTvDeviceSleepTime;
    @Bind(R.id.iv_device_sleep)
    ImageView                 mIvDeviceSleep;
    @Bind(R.id.rl_device_sleep)
    RelativeLayout            mRlDeviceSleep;
    @Bind(R.id.tv_modify_wifi)
    TextView                  mTvModifyWifi;
    @Bind(R.id.rl_modify_wifi)
    RelativeLayout            mRlModifyWifi;
    @Bind(R.id.rl_define_faq)
    RelativeLayout            rlDefineFaq;
    @Bind(R.id.rl_me_baby)
    RelativeLayout            rlMeBaby;
    @Bind(R.id.rl_device_detail)
    RelativeLayout            mRlDeviceDetail;
    @Bind(R.id.tv_device_name)
    TextView                  mTvDeviceName;
    @Bind(R.id.tv_device_online_state)
    TextView       mTvDeviceOnlineState;
    @Bind(R.id.sv_have_device)
    ScrollView     mSvHaveDevice;
    /**
     * Shown or hidden by showShutDownFeature and showNoShutDownFeature, depending on what
     * queryDeviceFeature reports for the device.
     */
    @Bind(R.id.view_shut_down)
    View           mViewShutDown;
    @Bind(R.id.rl_devices_list)
    RelativeLayout mRlDevicesList;
    @Bind(R.id.iv_add_device)
    ImageView      mIvAddDevice;
    @Bind(R.id.ll_have_no_device)
    LinearLayout   mLlHaveNoDevice;
    /**
     * Argument keys are written only by newInstance; nothing else in this class reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Cached controlled device. It is re-read from KarApplication each time saveControlledDevice
     * stores a new one, in showDeviceData and onSelected. It is read by the FAQ and baby-list
     * clicks and by showDeviceInfo(DeviceInfo).
     */
    private DeviceInfo deviceinfo;
    /**
     * Set to true only by the devices-list click. The next successful
     * showDeviceInfo(DeviceAllInfo) then opens the picker popup instead of refreshing data. Every
     * other result path and the popup selection reset it to false.
     */
    private boolean isShowPop = false;

    @Override
    public DeviceMgrContract.IDeviceMgrPresenter initPresenter()
    {
        // The presenter receives the handler from getMainHandler, which the base class supplies.
        return new DeviceMgrPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        // Runs before initView, so the cached device is available for the first render.
        deviceinfo = KarApplication.getInstance().getControlledDevice();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View aty)
    {
        super.initView(savedInstanceState, aty);
        // The layout has its own title row with a back button, so the base class toolbar is
        // hidden.
        getToolBarContainer().setVisibility(View.GONE);
        initView();
        // With no controlled device cached yet, the screen keeps its layout defaults until the
        // presenter calls back after onResume.
        if (deviceinfo != null)
        {
            showDeviceInfo(deviceinfo);
        }
    }

    private void initView()
    {

    }

    public DeviceMgrFragment()
    {
    }

    @Override
    protected int getContentView()
    {
        return R.layout.fragment_device_mgr;
    }

    @Override
    protected String getPageTitle()
    {
        return null;
    }

    public static DeviceMgrFragment newInstance(String param1, String param2)
    {
        DeviceMgrFragment fragment = new DeviceMgrFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One handler serves all twelve clickable ids and branches on view.getId(). rl_title_container
     * is bound here but has no case below.
     */
    @OnClick({R.id.iv_add_device, R.id.iv_back, R.id.rl_devices_list, R.id.rl_bind_user_manage, R.id.rl_child_clock, R.id.rl_device_sleep, R.id.rl_alarm_clock_mg, R.id.rl_modify_wifi, R.id.rl_define_faq, R.id.rl_me_baby, R.id.rl_device_detail, R.id.rl_title_container})
    public void onViewClicked(View view)
    {
        Class<?> clsForward = null;
        switch (view.getId())
        {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_bind_user_manage:
                clsForward = BindUserMgrFragment.class;
                ActivityUtils.startActivity(this, clsForward);
                break;
            case R.id.rl_child_clock:
                mPresenter.getChildLockStatus();
                break;
            case R.id.rl_device_sleep:
                mPresenter.getSleepTime();
                break;
            case R.id.rl_alarm_clock_mg:
                clsForward = AlarmMainFragment.class;
                ActivityUtils.startActivity(this, clsForward);
                break;
            case R.id.rl_modify_wifi:
                clsForward = DeviceStartFragment.class;
                ActivityUtils.startActivity(this, clsForward);
                break;
            case R.id.rl_devices_list:
                // The row is disabled before the request so repeated taps cannot stack requests.
                // resetDevicesListRow or the popup's dismiss listener turns it back on.
                mRlDevicesList.setEnabled(false);
                isShowPop = true;
                mPresenter.getDeviceInfo();
                break;
            case R.id.rl_define_faq:
                // A role of 2 opens the general FAQ; any other role opens the member FAQ. Either
                // way an analytics event is logged afterwards.
                if (deviceinfo.getRole() == 2) {
                    ActivityJumpUtils.toFaq(this);
                } else {
                    ActivityJumpUtils.toMemberFaq(this);
                }

                youmengCount();
                break;
            case R.id.rl_me_baby:
                youmengCountBaby();
                ActivityJumpUtils.toBabyList(this, deviceinfo.getChildId());
                break;
            case R.id.rl_device_detail:
                // 667 is passed as the request code; onActivityResult only looks at resultCode
                // 668.
                ActivityUtils.startActivity(this, DeviceDetailInfoFragment.class, null, 667);
                break;
            case R.id.iv_add_device:
                clsForward = AddDeviceFragment.class;
                Bundle bundle = new Bundle();
                // The add-device screen receives 667 under the "REQUEST_CODE" key in a Bundle, not
                // as a real request code.
                bundle.putInt("REQUEST_CODE", 667);
                ActivityUtils.startActivity(this, clsForward, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 显示儿童锁设置弹窗。
     *
     * @param status 儿童锁状态
     */
    private void showChildLockPop(int status) {
        // The popup opens preset to the status the presenter fetched. Confirming sends the chosen
        // value to the presenter, whose success or failure comes back through
        // onChildLockStatusSucceed or onChildLockStatusFailed. Cancelling changes nothing.
        PopupWindowSetDeviceKidLock popupWindowSetKidLock = new PopupWindowSetDeviceKidLock(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onConfirm(Integer status) {
                mPresenter.setChildLockStatus(DeviceMgrFragment.this, status);
            }

            @Override
            public void onCancel() {

            }
        }, status);
        popupWindowSetKidLock.setFocusable(true);
        popupWindowSetKidLock.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // mRlChildClock only provides the window token; with BOTTOM and CENTER_HORIZONTAL and zero
        // offsets, the popup sits at the bottom centre of the window.
        popupWindowSetKidLock.showAtLocation(mRlChildClock, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetKidLock.update();
    }

    @Override
    public void showDeviceInfoFailed()
    {
        resetDevicesListRow();
    }

    /**
     * Undoes the devices-list click: clears the pending-popup flag and re-enables the row. It is
     * called on every path where no popup will open.
     */
    private void resetDevicesListRow()
    {
        isShowPop = false;
        mRlDevicesList.setEnabled(true);
    }

    private void showDeviceInfo(DeviceInfo deviceInfo)
    {
        mLlHaveNoDevice.setVisibility(View.GONE);
        mSvHaveDevice.setVisibility(View.VISIBLE);
        // Battery state is drawn from the online flag, USB status and battery percentage together.
        DeviceMgrUtils.showDeviceBatteryView(deviceinfo.getOnline(), deviceinfo.getUsbStatus(), deviceinfo.getBatPer(), mIvDeviceBattery, mTvDeviceBattery);

        showHeadImg(deviceInfo.getAvatarURL());

        // The same computed name goes into both the title bar and the device-name row.
        String name = DeviceMgrUtils.createDeviceName(deviceInfo, getActivity());

        mTvGuardTitle.setText(name);
        mTvDeviceName.setText(name);
        showDeviceOnlineStatus(deviceInfo);
    }

    @Override
    public void showDeviceInfo(DeviceAllInfo mDeviceAllInfo)
    {
        // Missing base or detail lists end the call early and only reset the row. Both layouts
        // keep their current visibility.
        if (mDeviceAllInfo.getBaseInfos() == null || mDeviceAllInfo.getBaseInfos() == null)
        {
            resetDevicesListRow();
            return;
        }
        if (mDeviceAllInfo.getDetailInfos() == null)
        {
            resetDevicesListRow();
            return;
        }
        // The flag is cleared before the popup opens, so the next refresh, for example after
        // onSelected, updates data instead of reopening the picker.
        if (isShowPop)
        {
            isShowPop = false;
            showDeviceListPop(mDeviceAllInfo);
        } else
        {
            showDeviceData(mDeviceAllInfo);
        }
        mLlHaveNoDevice.setVisibility(View.GONE);
        mSvHaveDevice.setVisibility(View.VISIBLE);
    }

    /**
     * 显示设备信息
     *
     * @param mDeviceAllInfo
     */
    private void showDeviceData(DeviceAllInfo mDeviceAllInfo)
    {
        isShowPop = false;
        //获取当前设备udid
        String udid = SharedPreferencesHelper.getDeviceUdid(getContext().getApplicationContext());
        // The device matching the udid stored in SharedPreferences is found first. Base and detail
        // info are then looked up by that entry's own udid, so all three parts describe the same
        // device before they are saved together.
        DeviceUniqueInfo uniqueInfo = DeviceMgrUtils.getControlledDeviceUnique(udid, mDeviceAllInfo);
        String deviceUdid = uniqueInfo.getUdid();
        DeviceBaseInfo baseInfo = DeviceMgrUtils.getControlledDeviceSimple(deviceUdid, mDeviceAllInfo);
        DeviceDetailInfo detailInfo = DeviceMgrUtils.getControlledDeviceDetail(deviceUdid, mDeviceAllInfo);
        DeviceMgrUtils.saveControlledDevice(uniqueInfo, baseInfo, detailInfo);
        deviceinfo = KarApplication.getInstance().getControlledDevice();
        //填充信息
        if(Integer.valueOf(baseInfo.getSleepIdleTime()) != -1) {
            mTvDeviceSleepTime.setText(baseInfo.getSleepIdleTime() + getString(R.string.minutes));
        }
    }

    @Override
    public void showShutDownFeature()
    {
        mViewShutDown.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoShutDownFeature()
    {
        mViewShutDown.setVisibility(View.GONE);
    }

    @Override
    public void showChildLockFeature()
    {
        mRlChildClock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoChildLockFeature()
    {
        mRlChildClock.setVisibility(View.GONE);
    }

    @Override
    public void showShutdownRemainTime(long time)
    {

    }

    @Override
    public void onSetShutDownTimeFailed(String msg)
    {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void showShutdownTime(int time)
    {

    }

    @Override
    public void showNoneDeviceView()
    {
        resetDevicesListRow();
        mLlHaveNoDevice.setVisibility(View.VISIBLE);
        mSvHaveDevice.setVisibility(View.GONE);
    }

    @Override
    public void showChildLockStatus(int status) {
        //显示儿童锁设置view
        showChildLockPop(status);
    }

    @Override
    public void onChildLockStatusSucceed(int status)
    {
        // Status 1 shows the locked message; any other value shows the unlocked one.
        int string = status == 1 ? R.string.device_lock : R.string.device_unlock;
        Toaster.showShortToast(getActivity(), string);
    }

    @Override
    public void onChildLockStatusFailed(String msg)
    {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void showSleepTimeView(int sleepTime) {
        showSetDeviceSleepTimePop(sleepTime);
    }

    @Override
    public void onSetSleepTimeSucceed(int sleepTime)
    {
        // Only a successful set updates the label; a failure leaves the old value showing.
        mTvDeviceSleepTime.setText(sleepTime+getString(R.string.minutes));
    }

    @Override
    public void onSetSleepTimeFailed(String msg)
    {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Both queries run on every resume, so returning from add-device, detail or other screens
        // reloads features and the device list.
        mPresenter.queryDeviceFeature();
        mPresenter.getDeviceInfo();
        if (KarApplication.getInstance().getControlledDevice() != null)
        {
            // The avatar is reloaded from the cached controlled device without waiting for the
            // presenter's answer.
            showHeadImg(KarApplication.getInstance().getControlledDevice().getAvatarURL());
        }
    }

    private void showHeadImg(String url) {
        RequestOptions mRequestOptions = new RequestOptions();
        // Crops to a circle. The same default device icon is used as the placeholder while loading
        // and as the fallback when the load fails or the url is unusable.
        mRequestOptions.centerCrop().transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);

        // Glide is given the application's base context, not the fragment.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(url).apply(mRequestOptions).into(mCivDeviceAvatar);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Called by the picker popup when the user picks a device. The choice is saved as the
     * controlled device before anything is re-read or re-requested.
     */
    @Override
    public void onSelected(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo)
    {
        String name = DeviceMgrUtils.createDeviceName(detailInfo, getActivity());
        mTvGuardTitle.setText(name);
        DeviceMgrUtils.saveControlledDevice(uniqueInfo, baseInfo, detailInfo);
        deviceinfo = KarApplication.getInstance().getControlledDevice();
        // Cleared so the getDeviceInfo result below refreshes the stored device instead of
        // reopening the picker.
        isShowPop = false;
        mPresenter.getDeviceInfo();
        if (deviceinfo != null) {
            // The cached info is drawn at once. Features are then queried again for the newly
            // selected device.
            showDeviceInfo(deviceinfo);
        }
        mPresenter.queryDeviceFeature();
    }
    private void youmengCountBaby(){
        HashMap map = new HashMap<>();
        // The "path" value 2 goes with the baby-data-list event, and youmengCount below sends 0
        // with the custom-FAQ event.
        map.put("path", 2);
        YouMengUtils.onEvent("Click_Enter_BabyDataList", map);
    }
    private void youmengCount(){
        HashMap map = new HashMap<>();
        map.put("path", 0);
        YouMengUtils.onEvent("Click_Enter_CustomQa", map);
    }

    /**
     * 当前设备的睡眠时间
     * @param sleepTime
     */
    private void showSetDeviceSleepTimePop(int  sleepTime) {
        // Works like showChildLockPop: it opens preset to the fetched sleep time, sends the
        // confirmed value to presenter.setSleepTime and ignores a cancel. It anchors on
        // mRlDeviceSleep for the window token.
        PopupWindowSetDeviceSleepTime popupWindowSetKidLock = new PopupWindowSetDeviceSleepTime(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onConfirm(Integer sleepTime) {
                mPresenter.setSleepTime(DeviceMgrFragment.this, sleepTime);
            }

            @Override
            public void onCancel() {

            }
        }, sleepTime);
        popupWindowSetKidLock.setFocusable(true);
        popupWindowSetKidLock.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetKidLock.showAtLocation(mRlDeviceSleep, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetKidLock.update();
    }

    private void showDeviceOnlineStatus(DeviceInfo mDeviceInfo) {
        // Only a value of 1 counts as online; 0 or any other value shows the offline text.
        if (mDeviceInfo.getOnline() == 1)
            mTvDeviceOnlineState.setText(getString(R.string.music_device_status_online));
        else
            mTvDeviceOnlineState.setText(getString(R.string.music_device_status_offline));
    }

    private void showDeviceListPop(DeviceAllInfo mDeviceAllInfo)
    {
        PopupWindowManageDevice popDevices = new PopupWindowManageGuard(getActivity(), mDeviceAllInfo, this);
        popDevices.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to 70% while the picker is open; onDismiss sets alpha back to
        // 1.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        int[] location = new int[2];
        mIvPopDevices.getLocationOnScreen(location);
        View contentView = popDevices.getContentView();
        // Measuring with a zero spec, which is MeasureSpec.UNSPECIFIED, gives the content's
        // natural width before it has been shown.
        contentView.measure(0, 0);
        if (Build.VERSION.SDK_INT >= 19)
        {
            // The popup is centred under the row. For a row 1080px wide and content 600px wide,
            // the x offset is 540 - 300 = 240. The popup is shown only on API level 19 and above.
            popDevices.showAsDropDown(mRlDevicesList, (mRlDevicesList.getWidth() / 2 - contentView.getMeasuredWidth() / 2), 0);
        }
        popDevices.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Dismissal is the point where the row disabled by the devices-list click becomes
                // tappable again.
                mRlDevicesList.setEnabled(true);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popDevices.update();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning result code 668 also closes this screen's host activity.
        if (resultCode == 668) {
            getActivity().finish();
        }
    }
}
