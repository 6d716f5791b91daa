/*
 * Drives the music player screen, which plays either on a remote device or on the phone, as chosen
 * by the playOnMobile argument. For device playback, commands go through the presenter and state
 * comes back through the view callbacks (showMqttAudioInfo, showCurrentPlayAudioList, the play and
 * pause status calls); between updates a handler-driven tick advances the elapsed time and the
 * progress indicator. For phone playback, the fragment starts and binds MusicPlayService and
 * reacts to its MusicPlayListener callbacks. mAudioList and mCurrrentAudioIndex are shared by both
 * paths and decide which currentAudio the favourite queries and phone playback use. Volume, child
 * lock, sleep and shutdown settings follow one pattern: a tap asks the presenter for the current
 * value, the matching show callback opens a popup, and its confirm sends the new value back.
 */
package com.altemex.karrobot.ui.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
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

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.interfaces.PopRefreshListener;
import com.altemex.karrobot.model.DeviceInfo;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.mqtt.PlayerItem;
import com.altemex.karrobot.presenter.NetDataCallback;
import com.altemex.karrobot.presenter.music.MusicPlayerContract;
import com.altemex.karrobot.presenter.music.MusicPlayerPresenter;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.UnikarTimeUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.karrobot.util.player.MusicPlayListener;
import com.altemex.karrobot.util.player.MusicPlayService;
import com.altemex.karrobot.view.loadview.AVLoadingIndicatorView;
import com.altemex.karrobot.view.music.OnBtnClickListener;
import com.altemex.karrobot.view.music.PopupWindowMusicFromBottom;
import com.altemex.karrobot.view.music.PopupWindowMusicSelectFavFloder;
import com.altemex.karrobot.view.music.setting.PopupWindowSetDeviceKidLock;
import com.altemex.karrobot.view.music.setting.PopupWindowSetDeviceShutdownTiming;
import com.altemex.karrobot.view.music.setting.PopupWindowSetDeviceSleepTime;
import com.altemex.karrobot.view.music.setting.VolumeControllerPopupWindow;
import com.altemex.karrobot.view.popup.PopupWindowSelecteDevice;
import com.altemex.karrobot.view.popup.PopupWindowSetSelectMusic;
import com.altemex.karrobot.view.popup.PopupWindowVolumePress;
import com.altemex.karrobot.view.waveview.AudioPlayProgressView;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerFragment extends AppBaseFragment<MusicPlayerContract.MusicPlayerView, MusicPlayerContract.IMusicPlayerPresenter>
        implements View.OnClickListener, PopupWindowSetSelectMusic.PopupItemClickListener, MusicPlayerContract.MusicPlayerView, NetDataCallback<DeviceAllInfo>,
        PopupWindowSelecteDevice.OnDeviceSelectedListener, PopRefreshListener, BaseHandler.BaseHandlerCallBack {
    /**
     * The bound fields below are filled when the layout is bound and set back to null by
     * ButterKnife.unbind in onDestroyView, so no callback may touch them after that.
     */
    @Bind(R.id.iv_music_cover_in)
    ImageView mIvMusicCoverIn;
    @Bind(R.id.rl_select_device)
    RelativeLayout mRlSelectDevice;
    @Bind(R.id.tv_music_title)
    TextView mTvMusicTitle;
    @Bind(R.id.iv_mode)
    ImageView mIvMode;
    @Bind(R.id.iv_music_cover)
    ImageView mIvMusicCover;
    @Bind(R.id.tv_music_player_collection)
    TextView mTvMusicPlayerCollection;
    @Bind(R.id.tv_music_player_lock)
    TextView mTvMusicPlayerLock;
    @Bind(R.id.tv_music_player_sleeping)
    TextView mTvMusicPlayerSleeping;
    @Bind(R.id.tv_music_player_volume)
    TextView mTvMusicPlayerVolume;
    @Bind(R.id.tv_surplus_time)
    TextView mTvSurplusTime;
    @Bind(R.id.iv_list)
    ImageView iv_list;
    @Bind(R.id.iv_play)
    ImageView iv_play;
    @Bind(R.id.iv_music_cover_center)
    ImageView mIvMusicCoverCenter;
    @Bind(R.id.tv_all_time)
    TextView mTvAllTime;
    @Bind(R.id.tv_music_player_timing)
    TextView mTvMusicPlayerTiming;
    @Bind(R.id.rl_control)
    LinearLayout rlControl;
    @Bind(R.id.alv_wave)
    AVLoadingIndicatorView mAlvWave; //播放波纹
    @Bind(R.id.tv_music_player_uncollect)
    TextView mTvMusicPlayerUncollect;
    @Bind(R.id.iv_pause)
    ImageView mIvPause;
    @Bind(R.id.iv_music_back)
    ImageView ivMusicBack;
    @Bind(R.id.ll_music_back)
    LinearLayout llMusicBack;
    @Bind(R.id.iv_select_device)
    ImageView ivSelectDevice;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.iv_music_icon)
    RoundedImageView ivMusicIcon;
    @Bind(R.id.view_progress_bg)
    View viewProgressBg;
    @Bind(R.id.ll_cover_layout)
    RelativeLayout llCoverLayout;
    @Bind(R.id.ll_volume)
    LinearLayout llVolume;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.iv_pre)
    ImageView ivPre;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.rl_music_progress)
    RelativeLayout mRlMusicProgress;
    /**
     * A value of -1 means no list type was passed in the arguments; setPlayType then skips saving
     * it.
     */
    private int playListType = -1;
    /**
     * source and index come from the arguments and are passed unchanged to playAudioOnDevice.
     */
    private int source = 0;
    private int index = 0;
    /**
     * Favourite folder id from the last showFavoriteStatus callback, sent with every setFavorite
     * request; it stays 0 until such a callback arrives.
     */
    private int fId = 0;
    /**
     * Play mode as 1 loop, 2 single, 3 random. Random is stored as 0 so that the next mode tap
     * increments it back to 1. Example: 2, tap, 3 is sent as random and the field is reset to 0;
     * tap again, 1 is sent as loop.
     */
    private int musicMode = 1;
    /**
     * Message what code that makes callBack redraw the elapsed time and the progress indicator.
     */
    private static final int PROGRESS = 123;
    /**
     * Starts with only the passed-in audio and is replaced wholesale when showCurrentPlayAudioList
     * delivers a page from the device.
     */
    private List<Audio> mAudioList = new ArrayList<>();
    private Audio currentAudio;
    private String mAlbumImageUrl;//专辑图片URL
    private PopupWindowSetSelectMusic popupWindowSetSelectMusic;
    /**
     * pageNo is the last page fetched forward; lastPageNo is the next page to fetch backward on
     * pull-down, where -1 means there is none left.
     */
    private int pageNo = 0;//页数
    private int lastPageNo = -1;//较前的页数
    /**
     * Copied from the presenter's stopLoadMore flag; when true, the list popup opens with pull
     * actions disabled.
     */
    private boolean mIsStopLoadMore = false;
    private AudioPlayProgressView mAudioPlayProgressView;
    /**
     * Set by showVolumFeature: true opens the volume slider popup, false opens the up/down button
     * popup.
     */
    private boolean isSupport = false;
    private boolean mPlayOnMobile;
    /**
     * Interval in ms between progress ticks, and also the amount each tick adds to mFlyTime.
     */
    private int mProgressDelayedTime = 1500;
    /**
     * Elapsed play time in ms shown in mTvSurplusTime; each tick adds mProgressDelayedTime.
     */
    private int mFlyTime = 1;
    /**
     * Last child lock value shown or confirmed; onChildLockStatusSucceed shows the lock message
     * when it is 1 and the unlock message otherwise.
     */
    private int mLockType = 1;
    /**
     * Position of the playing audio in mAudioList, taken from device messages; every reader checks
     * it against the list size before calling get.
     */
    private int mCurrrentAudioIndex = 0;
    VolumeControllerPopupWindow volumeControllerPopupWindow;
    private MusicPlayService mMusicPlayService;
    /**
     * Number of filled cells in the progress indicator. It starts at -1 so that the first tick
     * makes it 0, and callBack caps it at 52.
     */
    private int mCurrentProgress = -1;
    /**
     * Created in the constructor and again in initView, because onDestroyView sets it to null
     * while the same fragment instance may later get a new view.
     */
    private BaseHandler mHandler;

    //取消
    final Runnable cancelPop = new Runnable() {
        @Override
        public void run() {
            if (volumeControllerPopupWindow != null && volumeControllerPopupWindow.isShowing()) {
                volumeControllerPopupWindow.dismiss();
            }
        }
    };

    //服务绑定监听
    public ServiceConnection serviceConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The listener is added before playMusic so that callbacks raised by the play request
            // already reach this fragment.
            mMusicPlayService = ((MusicPlayService.MusicBinder) service).getService();
            if (mMusicPlayService == null) {
                return;
            }
            mMusicPlayService.addMusicPlayListener(mPlayListener);
            mMusicPlayService.setPlay_one_flag(false);
            playMusic();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 音乐回调监听
     */
    private MusicPlayListener mPlayListener = new MusicPlayListener() {

        @Override
        public void onProgress(int currentPosition, int totalDuration) {
            // stringForTime is given whole seconds, so the millisecond position is divided by 1000
            // first.
            String time = UnikarTimeUtils.stringForTime(currentPosition / 1000);
            mTvSurplusTime.setText(time);
            String allTime = UnikarTimeUtils.stringForTime(totalDuration / 1000);
            mTvAllTime.setText(allTime);
            // Scales the position to the indicator's 0 to 52 cells. Example: 30000 of 120000 ms
            // gives 30 / 120 × 52 = 13. Float division keeps the fraction that integer division
            // would truncate to 0.
            int count = (int) (currentPosition / 1000f / (totalDuration / 1000f) * 52);
            Logger.d("onProgress:" + count);
            mAudioPlayProgressView.setCount(count);
        }

        @Override
        public void onMusicPlayPosition(int cuttentIndex) {

            if (mAudioList != null) {
                mTvTitle.setText(currentAudio.getTitle());
                // A TextView marquee only scrolls while the view is selected, so this lets a long
                // title scroll.
                mTvMusicTitle.setSelected(true);
                // Refreshes the favourite labels for the track now playing.
                getAudioFavStatus();
            }
        }

        @Override
        public void onMusicAction(boolean musicAction) {
            // true means the service is playing, so the pause button is shown in place of play.
            if (musicAction) {
                playAudioView();
            } else {
                pauseAudioView();
            }
        }

        @Override
        public void onMusicCancel() {

        }

        @Override
        public void onError(String erroInfo) {
            Toaster.showShortToast(getContext(), erroInfo);
        }
    };

    /**
     * 监听播放时间
     */
    private Runnable mProgressRunnable = new Runnable() {
        // Each run advances one indicator cell and mFlyTime, posts PROGRESS for callBack to draw,
        // and reschedules itself after mProgressDelayedTime. Starting from -1 it runs 53 times
        // before stopping, about 79.5 s at 1500 ms.
        @Override
        public void run() {
            mCurrentProgress++;
            mFlyTime = mFlyTime + mProgressDelayedTime;
            Logger.d("mProgressRunnable:" + mCurrentProgress);
            // Final cell reached: one last redraw is posted and the chain stops without
            // rescheduling.
            if (mCurrentProgress == 52) {
                mHandler.sendEmptyMessage(PROGRESS);
                // Also removes any copy of this runnable still queued, for example one posted by
                // resumeAudio.
                mHandler.removeCallbacks(mProgressRunnable);
                return;
            }
            mHandler.sendEmptyMessage(PROGRESS);
            mHandler.postDelayed(mProgressRunnable, mProgressDelayedTime);
        }
    };

    public MusicPlayerFragment() {
        // The handler takes this fragment as its callback target, so PROGRESS messages end up in
        // callBack.
        mHandler = new BaseHandler<>(this);
    }

    @Override
    public MusicPlayerContract.IMusicPlayerPresenter initPresenter() {
        // The presenter gets the base class's main handler, the same one sendRunnable uses for
        // cancelPop.
        return new MusicPlayerPresenter(getMainHandler());
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // getBundleData must run before setPlayType and playAudio, since both read the fields it
        // fills. The mode and feature queries report back later through the show callbacks.
        super.initData(savedInstanceState);
        getMusicMode();//获取播放模式
        mPresenter.queryDeviceFeature(this);//查询硬件支持特性
        getBundleData();//拿出传进来的数据
        setPlayType();
        Logger.d("mPlayOnMobile:" + mPlayOnMobile);
        playAudio();
    }

    /**
     * 播放音频
     */
    private void playAudio() {

        if (!mPlayOnMobile) {
            if (currentAudio != null) {
                // Seeds the list with the passed audio so that index 0 and the favourite query
                // have an entry before the device's own list arrives.
                mAudioList.add(currentAudio);
                mAlbumImageUrl = currentAudio.getImgUrl();
                //播放音频
                mPresenter.playAudioOnDevice(this, currentAudio, source, playListType, true, index);
            } else {
                // No audio was passed, so the device is asked what it is already playing.
                mPresenter.getAudioStatus();//查看播放状态
                mPresenter.sendMqttMessage(1);//通知硬件机g获取audio
            }
        } else {
            // The phone path reads currentAudio without a null check, so the phone branch needs an
            // audio in the arguments.
            mAlbumImageUrl = currentAudio.getImgUrl();
            mAudioList.add(currentAudio);
            //播放本地音频
            playOnPhone();
        }
        // With the seeded list and index 0 this queries the passed audio; on the device path
        // without an audio the list is still empty and nothing is sent.
        getAudioFavStatus();//获得音频是否是收藏的
    }

    /**
     * 保存播放列别
     */
    private void setPlayType() {
        if (playListType != -1) {//需要保存最后一次打开的播放类型
            // Keyed by the device udid, so each device keeps its own last list type.
            mPresenter.getPlayType().put(SharedPreferencesHelper.getDeviceUdid(getActivity()), String.valueOf(playListType));
        }
    }

    /**
     * 获取传过来的参数
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        // Missing keys fall back to -1, 0, 0, null and false; getArguments itself must not be null
        // here.
        playListType = bundle.getInt("type_list", -1);
        source = bundle.getInt("source", 0);
        index = bundle.getInt("audio_index", 0);
        currentAudio = (Audio) bundle.getSerializable("audio");
        mPlayOnMobile = bundle.getBoolean("playOnMobile", false);
    }

    /**
     * 获取音乐播放模式 单曲  随机 循环
     */
    private void getMusicMode() {
        // The answer arrives as showLoopMode, showSingleMode or showRandomMode, each of which sets
        // musicMode.
        mPresenter.getDevicePlayMode(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_music;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        if (mHandler == null) {
            // Recreated here because onDestroyView nulls the handler while the fragment instance
            // can get a new view.
            mHandler = new BaseHandler<>(this);
        }
        // The base toolbar is hidden because this layout draws its own header.
        getToolBarContainer().setVisibility(View.GONE);
        initStatusBar();
        initProgress();
        initCoverImg();//初始化封面
    }

    /**
     * 顶部状态栏
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 初始化进度
     */
    private void initProgress() {
        // The progress view is the indicator drawn by mAlvWave; setCount, start and stop elsewhere
        // act on this object.
        mAudioPlayProgressView = new AudioPlayProgressView();
        mAlvWave.setIndicator(mAudioPlayProgressView);
        mAlvWave.setIndicatorColor(getResources().getColor(R.color.color_white));
    }

    /**
     * 初始化封面图
     */
    private void initCoverImg() {
        // Without a passed audio the cover and title stay empty until playback callbacks fill the
        // title.
        if (currentAudio != null) {
            setAlbumImage(mIvMusicCover);
            setAlbumImage(mIvMusicCoverCenter);
            setAlbumImage(mIvMusicCoverIn);
            mTvMusicTitle.setText(currentAudio.getTitle());
        }
    }

    private void setAlbumImage(ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_test)
                .error(R.drawable.icon_test);
        // Loading with the application context ties the image request to the app's lifecycle
        // rather than this fragment's.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(currentAudio.getImgUrl())
                .apply(options)
                .into(imageView);
    }

    @Override
    @OnClick({R.id.iv_list, R.id.rl_select_device, R.id.iv_pause, R.id.iv_play, R.id.tv_music_player_timing,
            R.id.tv_music_player_lock, R.id.tv_music_player_volume, R.id.tv_music_player_sleeping, R.id.iv_next,
            R.id.iv_mode, R.id.ll_music_back, R.id.tv_music_player_collection, R.id.tv_music_player_uncollect, R.id.iv_pre,
            R.id.ll_volume})
    public void onClick(View view) {
        // Settings cases only ask the presenter for the current value; the popup opens later in
        // the matching show callback.
        switch (view.getId()) {
            case R.id.rl_select_device:
                mPresenter.getDeviceInfo(this);
                break;
            case R.id.iv_list:
                // Disabled until the list popup is dismissed, so repeated taps cannot stack
                // several popups.
                iv_list.setEnabled(false);
                showMusicPop();
                break;
            case R.id.iv_pause:
                pauseAudio();
                break;
            case R.id.iv_play:
                resumeAudio();
                break;
            case R.id.iv_mode:
                // Increment, then apply; see musicMode for how random wraps back to loop.
                musicMode++;
                setMusicMode(musicMode);
                break;
            case R.id.tv_music_player_collection:
                // Both labels open the same popup, anchored to whichever label was tapped.
                showOperation(getContext(), currentAudio, true, mTvMusicPlayerCollection);
                break;
            case R.id.tv_music_player_uncollect:
                showOperation(getContext(), currentAudio, true, mTvMusicPlayerUncollect);
                break;
            case R.id.tv_music_player_lock:
                mPresenter.getChildLockStatus(this);
                break;
            case R.id.tv_music_player_volume:
                mPresenter.getDeviceVolume(this);
                break;
            case R.id.tv_music_player_sleeping:
                mPresenter.getSleepTime();
                break;
            case R.id.tv_music_player_timing:
                mPresenter.getShutDownTime(this);
                break;
            case R.id.iv_next:
                musicNext();
                break;
            case R.id.iv_pre:
                musicPre();
                break;
            case R.id.ll_music_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出菜单按钮
     */
    private void showOperation(Context context, Audio audio, boolean landScape, View contentTv) {
        if (audio == null) {      //音频为空不显示
            return;
        }
        final PopupWindowMusicFromBottom pop = new PopupWindowMusicFromBottom(context, audio, true);
        pop.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
            @Override
            public void clickEventCollect() {
                //点击收藏
            }

            @Override
            public void clickEventDelCollect() {
                //点击取消收藏
                try {
                    // After an unfavourite, the status is queried again, and the labels follow the
                    // answer through showFavoriteStatus.
                    mPresenter.isFavorite(MusicPlayerFragment.this, currentAudio);
                } catch (Exception e) {
                }
            }
        });
        pop.setOnFavFloderSelectedListener(new PopupWindowMusicSelectFavFloder.OnFavFloderSelectedListener() {
            @Override
            public void onSelected(FavoriteBean bean) {
                //点击完成收藏
                try {
                    pop.dismiss();
                    // Choosing a folder completes the favourite, so the favourited label is shown.
                    mTvMusicPlayerCollection.setVisibility(View.VISIBLE);
                    mTvMusicPlayerUncollect.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
        pop.setFocusable(false);
        pop.showPopupView(contentTv);
    }

    private void cancelFavorite() {
        // The index is range-checked, and currentAudio is re-read from the list so the request
        // targets the audio now playing.
        if (mCurrrentAudioIndex < mAudioList.size()) {
            currentAudio = mAudioList.get(mCurrrentAudioIndex);
            if (currentAudio != null) {
                mPresenter.setFavorite(MusicPlayerFragment.this, currentAudio, fId, false);
            }
        }
    }

    /**
     * 设置收藏
     */
    private void setFavorite() {
        Logger.d("tv_music_player_collection");
        if (mCurrrentAudioIndex < mAudioList.size()) {
            currentAudio = mAudioList.get(mCurrrentAudioIndex);
            if (currentAudio != null) {
                mPresenter.setFavorite(MusicPlayerFragment.this, currentAudio, fId, true);
            }
        }
    }

    /**
     * 显示已收藏
     */
    private void showFavoriteStatus() {
        mTvMusicPlayerCollection.setVisibility(View.VISIBLE);
        mTvMusicPlayerUncollect.setVisibility(View.GONE);
    }

    @Override
    public void onSelected(DeviceUniqueInfo deviceUniqueInfo, DeviceBaseInfo deviceBasicInfo, DeviceDetailInfo deviceDetailInfo) {
        // Saved before the branch, so both playback paths use the newly chosen device from here
        // on.
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceBasicInfo, deviceDetailInfo);
        if (!mPlayOnMobile) {
            // Device playback only: the old device's list and progress are cleared, then the new
            // device is asked for its state and features; phone playback carries on untouched.
            resetValues();
            //发送mqtt确认消息
            mPresenter.sendMqttMessage(1);
            //重新获取硬件特性
            mPresenter.queryDeviceFeature(this);
        }
    }

    private void resetValues() {
        mAudioList.clear();
        mFlyTime = 1;
        mLockType = 1;
        mCurrrentAudioIndex = 0;
        mCurrentProgress = -1;
    }

    /**
     * 单曲切换
     */
    @Override
    public void onItemClick(int position) {

        if (mAudioList != null) {
            if (mPlayOnMobile) {
                // Phone path: the service plays by audio id at that position, which must be within
                // mAudioList.
                mMusicPlayService.playMusicId(mAudioList.get(position).getAudioId(), position);
            } else {
                // Device path: the title, saved id and play icon are updated at once rather than
                // waiting for the device's reply.
                mPresenter.jumpToPlay(this, position);
                mTvMusicTitle.setText(mAudioList.get(position).getTitle());
                SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
                iv_play.setImageResource(R.drawable.icon_music_stop);
            }
        }
    }

    @Override
    protected void onMqttMessgeCallBack(String data) {
        super.onMqttMessgeCallBack(data);
        // Device messages are ignored while audio plays on the phone.
        if (mPlayOnMobile) {
            return;
        }
        Log.d(TAG, "music message :" + data);
        mPresenter.handleMqttMessage(data);
    }

    /**
     * 获取收藏状态
     */
    private void getAudioFavStatus() {
        // An out-of-range index, for example on an empty list, skips the query and leaves the
        // favourite labels as they are.
        if (mCurrrentAudioIndex < mAudioList.size()) {
            currentAudio = mAudioList.get(mCurrrentAudioIndex);
            mPresenter.isFavorite(MusicPlayerFragment.this, currentAudio);
        }
    }

    /**
     * 点击播放
     */
    private void playAudioView() {
        // Only one of the pause and play buttons is visible at a time.
        mIvPause.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.GONE);
    }

    /**
     * 点击暂停
     */
    private void pauseAudioView() {
        mIvPause.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
    }


    /**
     * 恢复音乐播放
     */
    private void resumeAudio() {
        // The animation starts before the null check, so it runs even when there is nothing to
        // play.
        mAudioPlayProgressView.start();
        //空指针，跳出
        if (currentAudio == null) {
            Toaster.showLongToast(getActivity(), getString(R.string.have_no_play_audio));
            return;
        }

        if (mPlayOnMobile) {
            playOnPhone();
        } else {
            Logger.d("resumeAudio:removeCallbacks");
            // Remove-then-post keeps a single tick chain; two chains would advance the indicator
            // twice per interval.
            mHandler.removeCallbacks(mProgressRunnable);
            mHandler.post(mProgressRunnable);
            resumeOnDevice();
        }

        playAudioView();
    }

    /**
     * 恢复音频播放
     */
    private void resumeOnDevice() {
        mPresenter.resume(this);
    }

    /**
     * 播放本地音乐
     */
    private void playOnPhone() {
        // First phone play: startService keeps the service running on its own, then the bind
        // completes in onServiceConnected, which calls playMusic. Later calls just resume through
        // play().
        if (mMusicPlayService == null) {
            Intent intent = new Intent(getContext(), MusicPlayService.class);
            FragmentActivity activity = getActivity();
            activity.startService(intent);
            activity.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
        } else {
            mMusicPlayService.play();
        }
    }

    /**
     * 暂停播放
     */
    private void pauseAudio() {
        // Device ticks are stopped as well, so the elapsed time freezes while paused.
        mAudioPlayProgressView.stop();
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.pause();
            }
        } else {
            Logger.d("pauseAudio:removeCallbacks");
            mHandler.removeCallbacks(mProgressRunnable);
            mPresenter.pause(this);
        }

        pauseAudioView();
    }

    /**
     * 设置播放模式 1:循环 2:单曲 3:随机
     */
    private void setMusicMode(int mode) {
        // Values outside 1 to 3 do nothing; the counter never exceeds 3 because random resets it
        // to 0.
        switch (mode) {
            case 1:
                setLoopMode();
                break;
            case 2:
                setSingleMode();
                break;
            case 3:
                setRandomMode();
                break;
        }

    }

    /**
     * 设置播放模式为循环播放
     */
    private void setLoopMode() {
        mPresenter.setPlayMode(this, musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_loop);
    }

    private void setSingleMode() {
        mPresenter.setPlayMode(this, musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_single);
    }

    /**
     * 设置播放模式为随机播放
     */
    private void setRandomMode() {
        mPresenter.setPlayMode(this, musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_random);
        // Reset after the request, so the value actually sent for random is 3.
        musicMode = 0;
    }

    /**
     * 设置收藏状态
     */
    private void setMusicFavStatus(boolean isFav) {
        if (isFav) {
            showFavoriteStatus();
        } else {
            mTvMusicPlayerCollection.setVisibility(View.GONE);
            mTvMusicPlayerUncollect.setVisibility(View.VISIBLE);
        }
    }

    private void musicNext() {
        // Before the service is bound, next and previous on the phone do nothing.
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.playNext();
            }
        } else {
            mPresenter.nextAudio(this);
        }
    }

    private void musicPre() {
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.playPrevious();
            }
        } else {
            mPresenter.lastAudio(this);
        }
    }

    private void showVolumePop(int mCurrentProgress) {
        // isSupport comes from showVolumFeature.
        if (isSupport) {
            showSeekVolumePop(mCurrentProgress);
        } else {
            showPressVolumePop();
        }
    }

    private void showSeekVolumePop(int mCurrentProgress) {
        volumeControllerPopupWindow = new VolumeControllerPopupWindow(mAppContext, mCurrentProgress, new VolumeControllerPopupWindow.OnVolumeChangedListener() {
            @Override
            public void onVolumeChange(int volume) {
                // Rescheduled on the main handler on every change, so the popup closes 2000 ms
                // after the last change.
                sendRunnable(cancelPop, 2000);
                mPresenter.setDeviceVolume(MusicPlayerFragment.this, volume);
            }
        });
        volumeControllerPopupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        volumeControllerPopupWindow.showAtLocation(mTvMusicPlayerVolume, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        volumeControllerPopupWindow.update();
        volumeControllerPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHandler.removeCallbacks(cancelPop);
            }
        });
    }

    /**
     * 设置音量按钮
     */
    private void showPressVolumePop() {
        PopupWindowVolumePress popupWindowMusicSetVolume = new PopupWindowVolumePress(mAppContext, new PopupWindowVolumePress.OnPressBtnListener() {
            @Override
            public void onIncrease() {
                mPresenter.volumeUp(MusicPlayerFragment.this, 0);
            }

            @Override
            public void onDecrease() {
                mPresenter.volumeDown(MusicPlayerFragment.this, 0);
            }
        });
        popupWindowMusicSetVolume.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // x offset is 65 dp converted to pixels; y offset is three quarters of the bottom bar's
        // height, for example 200 px - 50 px = 150 px above the bottom.
        popupWindowMusicSetVolume.showAtLocation(mTvMusicPlayerVolume, Gravity.START | Gravity.BOTTOM,
                Utils.dip2px(getActivity(), 65), llBottom.getMeasuredHeight() - llBottom.getMeasuredHeight() / 4);
        popupWindowMusicSetVolume.update();
    }


    /**
     * 定时休眠
     */
    private void showSetDeviceSleepTimePop(final int iSleepTime) {
        // iSleepTime is the device's current value, handed to the popup.
        PopupWindowSetDeviceSleepTime popupWindowSetDeviceSleepTime = new PopupWindowSetDeviceSleepTime(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onConfirm(Integer sleepTime) {
                mPresenter.setSleepTime(MusicPlayerFragment.this, sleepTime);
            }

            @Override
            public void onCancel() {

            }
        }, iSleepTime);
        popupWindowSetDeviceSleepTime.setFocusable(true);
        popupWindowSetDeviceSleepTime.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceSleepTime.showAtLocation(mTvMusicPlayerSleeping, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        popupWindowSetDeviceSleepTime.update();
    }

    /**
     * 定时关定
     */
    private void showDeviceShutDownPop(int time) {
        PopupWindowSetDeviceShutdownTiming puPopupWindowSetDeviceShutdownTiming = new PopupWindowSetDeviceShutdownTiming(mAppContext, new OnBtnClickListener<Integer>() {

            @Override
            public void onConfirm(Integer shutDownTime) {
                mPresenter.setShutDownTime(MusicPlayerFragment.this, shutDownTime);
            }

            @Override
            public void onCancel() {

            }
        }, time);
        puPopupWindowSetDeviceShutdownTiming.setFocusable(true);
        puPopupWindowSetDeviceShutdownTiming.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // The anchor only supplies the window; the gravity places the popup at bottom centre.
        puPopupWindowSetDeviceShutdownTiming.showAtLocation(mTvMusicPlayerVolume, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        puPopupWindowSetDeviceShutdownTiming.update();
    }

    private void showDevicePop(DeviceAllInfo deviceAllInfo) {
        PopupWindowSelecteDevice popupWindowSelecteDevice = new PopupWindowSelecteDevice(mAppContext, deviceAllInfo, this);
        popupWindowSelecteDevice.setFocusable(false);
        popupWindowSelecteDevice.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSelecteDevice.showAtLocation(mRlSelectDevice, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        popupWindowSelecteDevice.update();
    }

    /**
     * 弹出列表菜单按钮
     */
    private void showMusicPop() {
        popupWindowSetSelectMusic = new PopupWindowSetSelectMusic(mAppContext, mAlbumImageUrl, mAudioList);
        // Pull-down and load-more are enabled only for device playback with more pages; otherwise
        // both are disabled.
        if (!mPlayOnMobile && !mIsStopLoadMore) {
            popupWindowSetSelectMusic.setRefreshListener();//添加上下拉刷新动作
        } else if (mIsStopLoadMore || mPlayOnMobile) {
            popupWindowSetSelectMusic.setRefreshEnable();//禁止下 拉刷新
        }
        // Pull actions go to onPopRefresh and onPopLoadMore, and taps on a track go to
        // onItemClick.
        popupWindowSetSelectMusic.setPopRefreshListener(this);
        popupWindowSetSelectMusic.setOnItemClickListener(this);
        popupWindowSetSelectMusic.setFocusable(true);
        popupWindowSetSelectMusic.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetSelectMusic.showAtLocation(iv_list, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        popupWindowSetSelectMusic.update();
        popupWindowSetSelectMusic.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_list.setEnabled(true);
            }
        });
    }

    /**
     * 儿童锁
     */
    private void showChildLockPop(final int lock) {
        PopupWindowSetDeviceKidLock popupWindowSetDeviceKidLock = new PopupWindowSetDeviceKidLock(mAppContext, new OnBtnClickListener<Integer>() {

            @Override
            public void onConfirm(Integer childLock) {
                Logger.d("childLock:" + childLock);
                // Stored before the request so that onChildLockStatusSucceed picks the matching
                // message.
                mLockType = childLock;
                mPresenter.setChildLockStatus(MusicPlayerFragment.this, childLock);
            }

            @Override
            public void onCancel() {

            }
        }, lock);
        popupWindowSetDeviceKidLock.setFocusable(true);
        popupWindowSetDeviceKidLock.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceKidLock.showAtLocation(mTvMusicPlayerLock, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        popupWindowSetDeviceKidLock.update();
    }

    /**
     * 播放音乐
     */
    private void playMusic() {
        if (mMusicPlayService != null) {
            // Does nothing until the service is bound, and needs currentAudio to be set.
            mTvTitle.setText(currentAudio.getTitle());
            mTvMusicTitle.setSelected(true);
            mMusicPlayService.setMusicPlayDatas(mAudioList);
            //设置第几个传入的音频ID
            mMusicPlayService.playMusicId(currentAudio.getAudioId(), mCurrrentAudioIndex);
        }
    }

    @Override
    public void showSetFavoriteResult(KarResponseInfo result, boolean isFav) {
        afterGetSetfavoriteResult(result, isFav);
    }

    /**
     * 收藏结果
     *
     * @param isFav  是否需要收藏的
     */
    private void afterGetSetfavoriteResult(KarResponseInfo result, boolean isFav) {
        // On failure the label reverts to the state before the request: a failed favourite shows
        // not favourited, a failed unfavourite shows favourited.
        if (isFav) {
            if (result.getErrorCode() == 0) {
                setMusicFavStatus(true);
            } else {
                Toaster.showShortToast(getActivity(), result.getMessage());
                setMusicFavStatus(false);
            }
        } else {
            if (result.getErrorCode() == 0) {
                setMusicFavStatus(false);
            } else {
                Toaster.showShortToast(getActivity(), result.getMessage());
                setMusicFavStatus(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView()");

        // The presenter is still attached at this point, so message 2 goes out before onDetach.
        mPresenter.sendMqttMessage(2);
        mPresenter.onDetach();

        if (mMusicPlayService != null) {
            mMusicPlayService.removeMusicPlayListener(mPlayListener);
        }

        if (mHandler != null) {
            // The null token drops pending ticks and PROGRESS messages; the field is then nulled
            // so initView builds a fresh handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
        // Runs after super, setting the bound view fields to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (mMusicPlayService != null) {
                // Phone playback stops when the fragment is destroyed. unbindService throws
                // IllegalArgumentException if the connection was never bound, as on the device
                // path, and the catch absorbs that.
                mMusicPlayService.stop();
            }
            getActivity().unbindService(serviceConn);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCallBack(DeviceAllInfo deviceAllInfo) {

    }

    @Override
    public void showAllDeviceData(DeviceAllInfo deviceAllInfo) {
        showDevicePop(deviceAllInfo);
    }

    @Override
    public void showShutDownFeature() {
        mTvMusicPlayerTiming.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShutdownRemainTime(long shutdownTime) {
    }

    @Override
    public void showNoneDeviceView() {

    }

    @Override
    public void showNoShutDownFeature() {
        mTvMusicPlayerTiming.setVisibility(View.GONE);
    }

    @Override
    public void showProgressFeature() {
        mRlMusicProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoProgressFeature() {
        mRlMusicProgress.setVisibility(View.GONE);
    }

    @Override
    public void showChildLockFeature() {
        mTvMusicPlayerLock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoChildLockFeature() {
        mTvMusicPlayerLock.setVisibility(View.GONE);
    }

    @Override
    public void showChildLockStatus(int lock) {
        Logger.d("showChildLockStatus:" + lock);
        mLockType = lock;
        showChildLockPop(lock);
    }

    @Override
    public void onChildLockStatusSucceed() {
        // mLockType 1 shows the lock message, any other value the unlock message.
        Toaster.showShortToast(getActivity(), mLockType == 1 ? R.string.device_lock : R.string.device_unlock);
    }

    @Override
    public void onChildLockStatusFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void showSleepTimeView(int sleepTime) {
        showSetDeviceSleepTimePop(sleepTime);
    }

    @Override
    public void onSetSleepTimeSucceed(int time) {
        Logger.d("onSetSleepTimeSucceed");
        Toaster.showShortToast(getActivity(), R.string.device_sleep_set);
        // Updates the cached controlled device so its stored sleep idle time matches what was set.
        DeviceInfo deviceInfo = KarApplication.getInstance().getControlledDevice();
        deviceInfo.setSleepIdleTime(time);
        KarApplication.getInstance().setControlledDevice(deviceInfo);
    }

    @Override
    public void onSetSleepTimeFailed() {
        Logger.d("onSetSleepTimeFailed");
    }

    @Override
    public void showShutdownTime(int time) {
        showDeviceShutDownPop(time);
    }

    @Override
    public void showDeviceVolume(int volume) {
        showVolumePop(volume);
    }

    @Override
    public void onSetVolumeucceed() {

    }

    @Override
    public void onSetVolumeFailed() {

    }

    @Override
    public void onSetShutDownTimeSucceed() {
        Toaster.showShortToast(getActivity(), R.string.device_shutdown);
    }

    @Override
    public void onSetShutDownTimeFailed() {

    }

    @Override
    public void showSingleMode() {
        mIvMode.setImageResource(R.drawable.icon_music_mode_single);
        // The mode callbacks keep musicMode in step with the device, storing random as 0 as
        // described at the field.
        musicMode = 2;

    }

    @Override
    public void showRandomMode() {
        mIvMode.setImageResource(R.drawable.icon_music_mode_random);
        musicMode = 0;
    }

    @Override
    public void showLoopMode() {
        mIvMode.setImageResource(R.drawable.icon_music_mode_loop);
        musicMode = 1;
    }

    @Override
    public void onSetPlayModeSucceed() {

    }

    @Override
    public void onSetPlayModeFailed() {

    }

    @Override
    public void onPlayAudioSucceed(boolean isGetData) {
        //播放成功在获取状态
        if (isGetData) {
            // isGetData is true when playAudio starts playback, which makes the device report its
            // state.
            Logger.d("onPlayAudioSucceed:sendMqttMessage");
            mPresenter.sendMqttMessage(1);
        }
    }

    @Override
    public void onPlayAudioFailed(String erroInfo) {
        Toaster.showShortToast(getActivity(), erroInfo);

    }

    @Override
    public void showMqttAudioInfo(PlayerItem audioInfo) {
        // This index is what getAudioFavStatus, setFavorite and playMusic read.
        mCurrrentAudioIndex = audioInfo.getIndex();//当前第几个所在列表
        setMusicFavStatus(audioInfo.isFa());//收藏状态
        setAudioInfoToView(audioInfo);
        //初始化时间
        initTimeProgress(audioInfo);
        Logger.d("showMqttAudioInfo");

        //监听音频播放
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.postDelayed(mProgressRunnable, 100);
    }

    private void setAudioInfoToView(PlayerItem audioInfo) {

        mTvMusicTitle.setText(audioInfo.getName());
        // totalTime is in ms and is converted to whole seconds for display.
        String allTime = UnikarTimeUtils.stringForTime(audioInfo.getTotalTime() / 1000);
        mTvAllTime.setText(allTime);
    }

    private void initTimeProgress(PlayerItem audioInfo) {
        // -1 makes the first tick draw 0 cells; mFlyTime restarts from 0 ms elapsed.
        mCurrentProgress = -1;
        mFlyTime = 0;
    }

    /**
     * 延迟执行任务
     */
    private void sendRunnable(Runnable runnable, int delayTime) {
        // Remove-then-post keeps only the latest delay, so repeated calls push the run further
        // back.
        getMainHandler().removeCallbacks(runnable);
        getMainHandler().postDelayed(runnable, delayTime);
    }

    @Override
    public void showCurrentPlayAudioList(List<Audio> audioList, int drection, boolean stopLoadMore) {
        // The popup, if open, gets the same list object, and the favourite state is re-read for
        // the current index.
        mAudioList = audioList;
        getAudioFavStatus();
        mIsStopLoadMore = stopLoadMore;
        if (popupWindowSetSelectMusic != null && popupWindowSetSelectMusic.isShowing()) {
            // 1 ends a load-more and 2 ends a pull-down refresh; other values, such as 0 from the
            // first fetch, only update the list.
            if (drection == 1) {
                popupWindowSetSelectMusic.getCustomView().stopLoadMore();
            } else if (drection == 2) {
                popupWindowSetSelectMusic.getCustomView().stopRefresh();
            }
            popupWindowSetSelectMusic.setAudioList(mAudioList);
            // Once the presenter reports no more pages, load-more is turned off in the open popup,
            // and mIsStopLoadMore keeps it off on the next open.
            if (stopLoadMore) {
                popupWindowSetSelectMusic.getCustomView().setPullLoadEnable(false);//禁止上拉加载
            }
        }
    }

    @Override
    public void showPageNoAndPlayType(int pageNo) {
        //获取数据
        this.pageNo = pageNo;
        // Example: pageNo 3 gives lastPageNo 2, so pull-downs fetch pages 2, 1 and 0 and then
        // stop. Pages are 30 items; direction 0 marks this first fetch.
        this.lastPageNo = pageNo - 1; //下拉刷新页面
        mPresenter.getCurrentPlayAudioList(this, pageNo, 30, 0);
    }

    @Override
    public void showFavoriteStatus(final boolean isFav, int fId) {
        this.fId = fId;
        setMusicFavStatus(isFav);
    }


    @Override
    public void showCurrentTime(String time, int flyTime) {
        // The device-reported elapsed time resyncs mFlyTime, so later ticks continue from it.
        mFlyTime = flyTime;
        mTvSurplusTime.setText(time);
    }

    @Override
    public void showCurrentProgress(int currentProgress) {
        Logger.i("showCurrentProgress:" + currentProgress);
        mCurrentProgress = currentProgress;
        // Redrawn through callBack, which caps the value at 52.
        mHandler.sendEmptyMessage(PROGRESS);
    }

    @Override
    public void showAudioPlayStatus() {
        mHandler.removeCallbacks(mProgressRunnable);
        // Ticks restart one interval later, matching the device's playing state.
        mHandler.postDelayed(mProgressRunnable, mProgressDelayedTime);
        playAudioView();
    }

    @Override
    public void showAudioPauseStatus() {
        Logger.d("showAudioPauseStatus:removeCallbacks");
        mHandler.removeCallbacks(mProgressRunnable);
        pauseAudioView();
    }

    @Override
    public void showVolumFeature(boolean isSupport) {
        // Read later by showVolumePop to choose slider or buttons.
        this.isSupport = isSupport;
    }

    @Override
    public void onPopRefresh() {
        // Each pull-down fetches the next earlier page and moves lastPageNo back one, until it
        // passes 0.
        if (lastPageNo > -1) {
            mPresenter.getCurrentPlayAudioList(this, lastPageNo, 30, 2);
            lastPageNo--;
        } else {
            // No earlier page is left, so only the refresh spinner is ended.
            popupWindowSetSelectMusic.getCustomView().stopRefresh();
        }
    }

    @Override
    public void onPopLoadMore() {
        // pageNo is advanced before the request; direction 1 marks a load-more.
        pageNo++;
        mPresenter.getCurrentPlayAudioList(this, pageNo, 30, 1);
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case PROGRESS:
                Logger.d("mCurrentProgress:" + mCurrentProgress);
                // Values above 52 from showCurrentProgress are capped, for example 60 becomes 52.
                if (mCurrentProgress >= 53) {
                    mCurrentProgress = 52;
                }
                // Example: mFlyTime 4500 ms shows as 4 seconds.
                String time = UnikarTimeUtils.stringForTime(mFlyTime / 1000);
                mTvSurplusTime.setText(time);
                mAudioPlayProgressView.setCount(mCurrentProgress);
                break;
        }
    }

}
