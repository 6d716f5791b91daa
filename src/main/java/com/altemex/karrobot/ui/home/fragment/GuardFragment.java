package com.altemex.karrobot.ui.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.adapter.InteractMessagesAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.model.InteractMultipleModel;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.presenter.interact.InteractContract;
import com.altemex.karrobot.presenter.interact.InteractPresenter;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.ui.interact.InteractMessageFragment;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.UnikarTimeUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.karrobot.view.FixCrashLinearLayoutManager;
import com.altemex.karrobot.view.popup.PopupWindowManageDevice;
import com.altemex.karrobot.view.popup.PopupWindowManageGuard;
import com.altemex.view.BadgeView;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home tab showing the interaction history of the controlled device. It replays a session's
 * recorded audio when a row is tapped and switches the controlled device through a popup. It is
 * both the presenter's view and the popup's device-selection listener.
 */
public class GuardFragment extends AppBaseFragment<InteractContract.InteractView, InteractContract
        .IInteractPresenter> implements View.OnClickListener, PopupWindowManageDevice
        .OnDeviceSelectedListener, InteractContract.InteractView {
    /**
     * Passed to the add-device screen, but onActivityResult checks only the result code.
     */
    private static final int REQUEST_CODE_TO_ADD_DEVICE = 669;
    private static final int RESULT_CODE_TO_ADD_DEVICE = 666;
    @Bind(R.id.iv_pop_devices)
    ImageView                mIvPopDevices;
    @Bind(R.id.iv_messages)
    ImageView                mIvMessages;
    @Bind(R.id.rl_title_container)
    RelativeLayout           mRlContainer;
    @Bind(R.id.tv_guard_title)
    TextView                 mTvGuardTitle;
    @Bind(R.id.ll_no_device)
    LinearLayout             mLlNoDevice;
    @Bind(R.id.ll_no_interact)
    LinearLayout             mLlNoInteract;
    @Bind(R.id.rl_devices_list)
    RelativeLayout           mRlDevicesList;
    @Bind(R.id.rv_interact_list)
    RecyclerView             mRvInteractList;
    @Bind(R.id.xrv_refresh)
    XRefreshView             mXrvRefresh;
    @Bind(R.id.iv_messages_layout)
    RelativeLayout           iv_messages_layout;
    private InteractMessagesAdapter mInteractAdapter;
    private MediaPlayer             mMediaPlayer;
    /**
     * Paging offset sent with each history request. It grows by the step size of each non-empty
     * page and returns to 0 whenever the list is rebuilt.
     */
    private int                     offset                    = 0;
    /**
     * Time boundary sent with history requests. It starts at the current time and then follows the
     * latest page's start time, or the first row's time on pull-down.
     */
    private String                  mStartTime;
    private DeviceUniqueInfo        mDeviceUniqueInfoParam;
    private AnimationDrawable       mAnimationDrawable;
    /**
     * When true, the next device list from the presenter opens the selection popup instead of
     * updating the title. Only a tap on the device list sets it; resume, initData and device
     * events clear it.
     */
    private boolean                 isShowPop                 = false;
    /**
     * Adapter index of the row whose recording is playing, or -1. It is used to restore that row's
     * icon and to treat a repeat tap as stop.
     */
    private int                     position                  = -1;
    private BadgeView               badgeView;


    @Override
    public InteractContract.IInteractPresenter initPresenter() {
        return new InteractPresenter(getMainHandler());
    }

    @Override
    public Toolbar getToolBar() {
        Toolbar toolbar = super.getToolBar();
        return toolbar;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_guard;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // Paired with unregister in onDestroy. onEvent relies on it, and onSelected posts to the
        // same bus, so this fragment receives its own posts.
        EventBus.getDefault().register(this);
        getToolBarContainer().setVisibility(View.GONE);
        // Order matters: initList creates the adapter before iniListener attaches the row click
        // listener, and iniListener skips that if the adapter is still null.
        initView();
        initNoDataView();
        initList();
        iniListener();
        initRefresh();
        initMediaPlayer();
    }

    private void initView() {
        badgeView = new BadgeView(getActivity());
    }

    private void initNoDataView() {
        mLlNoDevice.setVisibility(View.GONE);
        mLlNoInteract.setVisibility(View.GONE);
    }

    private void initList() {
        mInteractAdapter = new InteractMessagesAdapter(R.layout.item_interact_req);
        FixCrashLinearLayoutManager linearLayoutManager = new FixCrashLinearLayoutManager
                (getActivity());
        mRvInteractList.setLayoutManager(linearLayoutManager);
        mRvInteractList.setAdapter(mInteractAdapter);
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
//        设置声音播放的流类型为AudioManager.STREAM_MUSIC
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Playback starts only once prepareAsync finishes, so sound begins some time after the
        // tap.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mMediaPlayer.setLooping(false);
    }

    private void iniListener() {
        if (mInteractAdapter != null) {
            mInteractAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_request_container:
                            listenerTheRecord(position);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Restores the previous row's icon and stops playback. A second tap on the playing row just
     * stops it; any other row asks for that session's audio URL, which arrives later in
     * showAudioUrl.
     */
    private void listenerTheRecord(int position) {
        int recordListSize = mInteractAdapter.getData().size();
        if (!android.text.TextUtils.isEmpty(
                mInteractAdapter.getData().get(position).getSid()) && recordListSize > position) {
            Logger.d("onItemChildClick：sid:" + mInteractAdapter.getData().get(position).getSid());

            if (this.position != -1) {// 恢复上一条录音的语音图标
                // findViewByPosition returns null for rows scrolled off screen, so only a visible
                // row gets its icon reset.
                View view = mRvInteractList.getLayoutManager().findViewByPosition(this.position);
                if (view != null) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_voice_anim);
                    imageView.setImageResource(R.drawable.icon_chat_speak_send);
                }
            }

            // stop then reset returns the player to the idle state that setDataSource in playAudio
            // requires.
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            // Tapping the playing row again stops without replaying; -1 means no row is selected.
            if (position == this.position) {
                this.position = -1;
                return;
            } else {
                this.position = position;
            }
            mPresenter.queryUserAudioBySessionId(this, mInteractAdapter.getData().get(position)
                    .getSid());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initVoiceAnim() {
        if (position == -1) {// 没有播放过录音时，不需要做动画
            return;
        }
        View view = mRvInteractList.getLayoutManager().findViewByPosition(position);
        if (view == null) return;
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_voice_anim);
        imageView.setImageResource(R.drawable.anim_voice);
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
            imageView.clearAnimation();
        }
        // The cast holds only while anim_voice is an animation-list drawable.
        mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
    }


    private void initRefresh() {
        mXrvRefresh.setPullRefreshEnable(true);
        mXrvRefresh.setPullLoadEnable(true);
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);
        mXrvRefresh.setAutoRefresh(false);
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The first row's time, converted by Utils, becomes the boundary; the new page is
                // inserted at the top in showInteractHistoryList.
                if (mInteractAdapter.getData().size() > 0) {
                    mStartTime = Utils.getTimeByLongStr(mInteractAdapter.getData().get(0)
                            .getTime());
                }
                mPresenter.getDeviceInteractHistory(GuardFragment.this, mDeviceUniqueInfoParam,
                        offset, mStartTime);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more empties the list and reloads from offset 0 at the current time.
                if (mInteractAdapter != null) {
                    mInteractAdapter.getData().clear();
                    mInteractAdapter.notifyDataSetChanged();
                }
                offset = 0;
                mPresenter.getDeviceInteractHistory(GuardFragment.this, mDeviceUniqueInfoParam,
                        offset, UnikarTimeUtils.getCurrentTime());
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        isShowPop = false;
        mStartTime = UnikarTimeUtils.getCurrentTime();
        initPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("onHiddenChanged:" + hidden);
        if (!hidden) {
            // Becoming visible rebuilds the list from scratch; becoming hidden stops playback.
            offsetData();
        } else {
            releaseMediaPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(getClass().getSimpleName() + ":onPause");
        releaseMediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPop = false;
        // Device info is fetched on every resume; with isShowPop cleared, the reply updates the
        // title instead of opening the popup.
        mPresenter.getDeviceAllInfo(this);
        if (mXrvRefresh != null) {
            mXrvRefresh.setPullRefreshEnable(true);
        }
    }

    @OnClick({R.id.iv_manage_device, R.id.iv_messages, R.id.rl_devices_list})
    @Override
    public void onClick(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.iv_manage_device:
                bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", REQUEST_CODE_TO_ADD_DEVICE);
                ActivityUtils.startActivity(this, AddDeviceFragment.class, bundle,
                        REQUEST_CODE_TO_ADD_DEVICE);
                break;
            case R.id.iv_messages:
                ActivityUtils.startActivity(getActivity(), InteractMessageFragment.class);
                break;
            case R.id.rl_devices_list:
                // Kept disabled until the popup's onDismiss, so repeated taps cannot stack popups.
                mRlDevicesList.setEnabled(false);
                isShowPop = true;
                mPresenter.getDeviceAllInfo(this);
                break;
        }
    }

    private void initPage() {
        String appkey = SharedPreferencesHelper.getDeviceAppkey(getActivity());
        String udid = SharedPreferencesHelper.getDeviceUdid(getActivity());
        // The request device is built from the udid and appkey held in shared preferences.
        mDeviceUniqueInfoParam = new DeviceUniqueInfo(udid, appkey);
        mPresenter.getDeviceInteractHistory(GuardFragment.this, mDeviceUniqueInfoParam, offset,
                mStartTime);
    }


    private void showDeviceListPop(DeviceAllInfo info) {
        PopupWindowManageDevice popupWindow = new PopupWindowManageGuard(getActivity(), info, this);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole window to 70% while the popup is open; onDismiss restores full alpha.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        int[] location = new int[2];
        mIvPopDevices.getLocationOnScreen(location);
        View contentView = popupWindow.getContentView();
        // measure(0, 0) asks for the natural size before showing. The x offset centres the popup
        // under the title bar: a 1080 wide bar and a 400 wide popup give 540 - 200 = 340.
        contentView.measure(0, 0);
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow.showAsDropDown(mRlContainer, mRlContainer.getWidth() / 2 - contentView
                    .getMeasuredWidth() / 2, 0);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRlDevicesList.setEnabled(true);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindow.update();
    }

    @Override
    public void onSelected(DeviceUniqueInfo deviceUniqueInfo, DeviceBaseInfo deviceBaseInfo,
                           DeviceDetailInfo deviceDetailInfo) {
        // New requests use the chosen device. showControlledDevice clears the list again and calls
        // initPage, which requests the first page with the identity held in preferences.
        mDeviceUniqueInfoParam = deviceUniqueInfo;
        if (mInteractAdapter.getData() != null) {
            mInteractAdapter.getData().clear();
        }
        offset = 0;
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceBaseInfo, deviceDetailInfo);
        showControlledDevice(deviceBaseInfo, deviceDetailInfo);
        EventBus.getDefault().post(deviceUniqueInfo);
    }

    @Override
    public void showInteractHistoryList(List<InteractMultipleModel> listModel,
                                        InteractHistory interactHistory) {
        Logger.d("interactHistory:" + JsonParseUtil.object2Json(interactHistory));
        stopRefresh();
        // An empty page returns here, leaving offset and start time unchanged.
        if (handleChatRecord(interactHistory)) return;
        if (mInteractAdapter != null) {
            Logger.d("count");
            // The page, sorted oldest first, is inserted at index 0 ahead of the rows already
            // shown.
            mInteractAdapter.addData(0, interactHistory.getList());
        }
        showHaveNoInteract();
    }

    private boolean handleChatRecord(InteractHistory interactHistory) {
        // Returns true only for an empty page, after updating the empty view. A non-empty page is
        // sorted and advances paging.
        if (isChatRecordEmpty(interactHistory)) {
            sortChatRecord(interactHistory);
            setRefreshIndex(interactHistory);
        } else {
            showHaveNoInteract();
            return true;
        }
        return false;
    }

    private void setRefreshIndex(InteractHistory interactHistory) {
        // With offset 0 and a step size of 20, the next request uses offset 20.
        offset += interactHistory.getStepSize();
        mStartTime = interactHistory.getStartTime();
        // An empty start time falls back to now; getStartTime must not return null here.
        if (mStartTime.equals("")) mStartTime = UnikarTimeUtils.getCurrentTime();
    }

    private void sortChatRecord(InteractHistory interactHistory) {
        Collections.sort(interactHistory.getList(), new Comparator<DeviceInteractInfo>() {
            @Override
            public int compare(DeviceInteractInfo o1, DeviceInteractInfo o2) {
                // Ascending by time, compared without subtraction so large time values cannot
                // overflow the result.
                return o1.getTime() < o2.getTime() ? -1 : (o1.getTime() > o2.getTime() ? 1 : 0);
            }
        });
    }


    /**
     * True when the history has at least one entry; a null history or list counts as none.
     */
    private boolean isChatRecordEmpty(InteractHistory interactHistory) {
        return interactHistory != null && interactHistory.getList() != null &&
                interactHistory.getList().size() > 0;
    }

    private void stopRefresh() {
        mXrvRefresh.stopLoadMore();
        mXrvRefresh.stopRefresh();
    }

    private void showHaveNoInteract() {
        // The no-interaction view replaces the refresh view only while the adapter holds no rows.
        if (mInteractAdapter != null && mInteractAdapter.getData().size() <= 0) {
            mLlNoInteract.setVisibility(View.VISIBLE);
            mXrvRefresh.setVisibility(View.GONE);
        } else {
            mLlNoInteract.setVisibility(View.GONE);
            mXrvRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle(DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo) {
        if (deviceBaseInfo != null) {
            String deviceName = DeviceMgrUtils.createDeviceName(deviceDetailInfo, getActivity());
            mTvGuardTitle.setText(deviceName);
            mLlNoDevice.setVisibility(View.GONE);
            mRvInteractList.setVisibility(View.VISIBLE);
            mIvPopDevices.setVisibility(View.VISIBLE);
        } else {
            mIvPopDevices.setVisibility(View.GONE);
            mLlNoDevice.setVisibility(View.VISIBLE);
            mRvInteractList.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void showAudioUrl(String url) {
        Logger.d("audioUrl:" + url);
        if (url != null) {
            // The animation must be prepared before playAudio, which starts it.
            initVoiceAnim();
            playAudio(url);
        }
    }

    @Override
    public void showDeviceAllInfo(DeviceAllInfo info) {
        // A missing base or detail list shows the no-device view; otherwise isShowPop picks
        // between the popup and the title.
        if (info.getBaseInfos() != null && info.getBaseInfos() != null && info.getDetailInfos() !=
                null) {
            if (isShowPop) {
                showDeviceListPop(info);
            } else {
                initDeviceMsg(info);
            }
        } else {
            mLlNoInteract.setVisibility(View.GONE);
            mLlNoDevice.setVisibility(View.VISIBLE);
            mXrvRefresh.setVisibility(View.GONE);
        }
    }

    private void initDeviceMsg(DeviceAllInfo info) {
        handleDeviceData(info);
    }

    private void handleDeviceData(DeviceAllInfo info) {
        // Resolves the controlled device from the stored udid against the fetched list, saves it,
        // fetches the unread count and sets the title.
        String uDid = SharedPreferencesHelper.getDeviceUdid(getContext().getApplicationContext());
        DeviceUniqueInfo uniqueInfo = DeviceMgrUtils.getControlledDeviceUnique(uDid, info);
        String udid = uniqueInfo.getUdid();
        DeviceBaseInfo baseInfo = DeviceMgrUtils.getControlledDeviceSimple(udid, info);
        DeviceDetailInfo detailInfo = DeviceMgrUtils.getControlledDeviceDetail(udid, info);
        DeviceMgrUtils.saveControlledDevice(uniqueInfo, baseInfo, detailInfo);
        mPresenter.queryUnreadMessageCount(this);
        // 初始化标题以及设备名称
        initTitle(baseInfo, detailInfo);
    }

    @Override
    public void showUnreadMessage(MessageCountInfo info) {
        if (info != null) {
            int count = info.getCount();
            if (count == 0) {
                badgeView.setVisibility(View.GONE);
            }
            badgeView.setTextSize(8);
            badgeView.setBadgeMargin(25, 0, 0, 10);
            badgeView.setBackground(20, Color.parseColor("#FF3638"));
            badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
            // The badge is re-anchored to the messages layout on every update and shows the count
            // as text.
            badgeView.setTargetView(iv_messages_layout);
            badgeView.setText(count + "");
        }

    }

    private void showControlledDevice(DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo) {
        String deviceName = DeviceMgrUtils.createDeviceName(detailInfo, getActivity());
        mTvGuardTitle.setText(deviceName);
        if (mInteractAdapter != null) {
            mInteractAdapter.getData().clear();
        }
        initPage();
    }


    private void playAudio(String url) {
        try {
            // Needs an idle player. A failure here is logged and the animation below is not
            // started.
            mMediaPlayer.setDataSource(url);
            //异步准备，准备后会回调OnPreparedListener接口
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
        // Runs on every play; each call replaces the previous listeners.
        initMediaPlayerListener();
    }


    private void initMediaPlayerListener() {
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.d(getClass().getSimpleName() + "onCompletion");
                if (mAnimationDrawable == null) {
                    return;
                }
                // Clears the selection and redraws the list so the rows rebind.
                position = -1;
                mAnimationDrawable.stop();
                mInteractAdapter.notifyDataSetChanged();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mAnimationDrawable != null) {
                    position = -1;
                    mAnimationDrawable.stop();
                    mInteractAdapter.notifyDataSetChanged();
                }
                // Returning false makes MediaPlayer also call the completion listener.
                return false;
            }
        });
    }


    @Override
    public void onDestroyView() {
        Logger.d(getClass().getSimpleName() + ":onDestroyView");
        // Playback stops before unbinding. ButterKnife.unbind nulls every bound view field, so
        // none may be used afterwards.
        releaseMediaPlayer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void offsetData() {
        // Resets paging to the first page at the current time before reloading.
        offset = 0;
        mStartTime = UnikarTimeUtils.getCurrentTime();
        if (mInteractAdapter != null) {
            mInteractAdapter.getData().clear();
            mInteractAdapter.addData(0, mInteractAdapter.getData());
            mInteractAdapter.notifyDataSetChanged();
        }
        initPage();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // The player object is kept for reuse; only playback stops and the selection clears.
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            position = -1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared; any result of 666 reloads the device list.
        if (resultCode == RESULT_CODE_TO_ADD_DEVICE) {// 添加设备返回的resultCode==666
            mPresenter.getDeviceAllInfo(this);
        }
    }

    @Subscribe
    public void onEvent(DeviceUniqueInfo uniqueInfo) {
        isShowPop = false;
        if (mInteractAdapter != null) {
            mInteractAdapter.getData().clear();
            mInteractAdapter.notifyDataSetChanged();
        }
        mPresenter.getDeviceAllInfo(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with register in initView.
        EventBus.getDefault().unregister(this);
    }

}
