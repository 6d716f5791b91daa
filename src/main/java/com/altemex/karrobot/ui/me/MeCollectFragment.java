/*
 * Shows the user's favorite audio in a pull-up-to-load list, with a device play-state icon above
 * it. The presenter pages favorites in by offset: getAudioDatas passes loadedCount, and
 * showAudioData appends each page to mAudioList and resets loadedCount to the list size, so the
 * next load-more, collect or delete callback continues from there. Device status arrives through
 * the offline, playing, stop and pause callbacks, which swap the status icon and start or stop its
 * animation; MQTT messages go to the music handler with that same animation. Tapping a row opens
 * the player with the whole list, and a row's child click opens a bottom popup.
 */
package com.altemex.karrobot.ui.me;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.karrobot.adapter.MeCollectAndRecentAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.interfaces.OnClickChildItemListener;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.karrobot.presenter.IDeviceStatusListener;
import com.altemex.karrobot.presenter.collect.MeCollectContract;
import com.altemex.karrobot.presenter.collect.MeContactPresenter;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.music.PopupWindowMusicFromBottom;
import com.altemex.karrobot.view.music.PopupWindowMusicSelectFavFloder;

import java.util.ArrayList;
import java.util.List;

public class MeCollectFragment extends AppBaseFragment<MeCollectContract.IMeCollectView, MeCollectContract.IMeCollectPresenter> implements IDeviceStatusListener, OnClickChildItemListener, View.OnClickListener, MeCollectContract.IMeCollectView {
    @Bind(R.id.rlvMeCollectMain)
    RecyclerView rlvMeCollectMain;
    @Bind(R.id.iv_device_status)
    ImageView iv_device_status;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;

    private MeCollectAndRecentAdapter mMeCollectAndRecentAdapter;

    /**
     * Shared by reference with the adapter, so changes here only appear after
     * notifyDataSetChanged.
     */
    private ArrayList<Audio> mAudioList = new ArrayList<>();
    /**
     * Offset for the next favorites query; it is set to mAudioList.size() whenever a page arrives
     * or a row is deleted.
     */
    private int loadedCount = 0;
    /**
     * Set only in playing(); it stays null until the device has reported playing once, which stop,
     * pause and the MQTT handler must tolerate.
     */
    private AnimationDrawable mAnimationDrawable;

    @Override
    public MeCollectContract.IMeCollectPresenter initPresenter() {
        return new MeContactPresenter(getMainHandler());
    }


    /**
     * 初始化数据
     */
    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // loadedCount starts at 0, so the first request asks for the list from its beginning.
        getAudioDatas();
    }


    /**
     * 初始化页面
     */
    @Override protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolBarContainer().setVisibility(View.GONE);
        initCollectListView();
        //上啦加载框架初始化
        initRefresh();
    }


    /**
     * 返回界面后更新
     */
    @Override public void onResume() {
        super.onResume();
        // Passes this fragment as the status listener, so the status icon is refreshed on every
        // return to the page.
        mPresenter.getDeviceStatus(this);
        if (mMeCollectAndRecentAdapter != null) {
            mMeCollectAndRecentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置RecController对于音乐列表
     */
    private void initCollectListView() {
        rlvMeCollectMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mMeCollectAndRecentAdapter = new MeCollectAndRecentAdapter(getContext(), mAudioList);
        mMeCollectAndRecentAdapter.setMeCollect(false);
        mMeCollectAndRecentAdapter.setOnItemClickListener(new MeCollectAndRecentAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Redraws the rows before going to the player, whatever the online check then
                // decides.
                mMeCollectAndRecentAdapter.notifyDataSetChanged();
                toMusicPlayer(position);
            }
        });
        rlvMeCollectMain.setAdapter(mMeCollectAndRecentAdapter);
        mMeCollectAndRecentAdapter.setOnClickChildItemListener(this);

    }



    /**
     * 获取音乐数据
     */
    private void getAudioDatas() {
        mPresenter.queryFavoriteAudioList(this, loadedCount);
    }

    /**
     * Called through the debounced listeners set by the ViewBinder; the back icon finishes the
     * hosting activity.
     */
    @OnClick({R.id.iv_back, R.id.rl_device_status}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                getActivity().finish();
                break;
            }
            case R.id.rl_device_status: {
                toMuiscPlayer();
                break;
            }
        }
    }

    /**
     * 调转到音乐播放界面
     */
    private void toMuiscPlayer() {
        // Opens the player screen only when the device reports it is playing; otherwise a short
        // toast says it is not playing.
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_not_play);
        }
    }

    /**
     * 调转到音乐播放界面
     */
    private void toMusicPlayer(int position) {
        // Requires online status 1. The tapped audio's id is saved as the play id, and the whole
        // list plus the position are handed to the player under the collection play-list type, so
        // the player can step through the favorites.
        if (DeviceMgrUtils.getOnlineStatus() == 1) {
            SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
            ActivityJumpUtils.toMusicPlayer(this, mAudioList, mAudioList.get(position), position, PlayListEnum.COLLECTION.getType(), Constant.OTHER);
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_off_line);
        }
    }

    @Override public void onClick(View v) {
    }

    /**
     * 初始化上拉刷新
     */
    private void initRefresh() {
        // Only pull-up loading is enabled: pulling down neither refreshes nor moves the header,
        // and nothing loads automatically.
        mXrvRefresh.setPullRefreshEnable(false);
        mXrvRefresh.setPullLoadEnable(true);
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);
        mXrvRefresh.setAutoRefresh(false);
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for the page that starts at loadedCount; showAudioData then stops the
                // footer and appends the result.
                getAudioDatas();
            }


            @Override
            public void onRelease(float direction) {

            }


            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override public void setLoadMoreEnable() {
    }

    @Override public void offline() {
        //离线
        iv_device_status.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override public void playing() {
        //播放
        iv_device_status.setImageResource(R.drawable.drawable_music_palystate);
        // The drawable set just above must be an animation-list resource, or this cast throws
        // ClassCastException.
        mAnimationDrawable = ((AnimationDrawable) iv_device_status.getDrawable());
        mAnimationDrawable.start();
    }

    @Override public void online() {

    }

    @Override public void stop() {
        // Without an earlier playing() there is no animation to stop, so the icon is also left
        // unchanged.
        if(mAnimationDrawable != null){
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override public void pause() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override public void onGetStatusComplete() {

    }

    @Override protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        // mAnimationDrawable may still be null here if playing() has not run yet.
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_collect;
    }

    /**
     * 显示更多弹窗
     *
     * @param parentPosition 外层目录下标
     * @param position       内层音乐下标
     */
    private void showPop(final int parentPosition, final int position, View view) {
        // The popup acts on the audio at the inner position of mAudioList.
        final Audio audio = mAudioList.get(position);
        final PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(
                getActivity(), audio, true);

        //选择专辑回调
        popupWindowMusicFromBottom.setOnFavFloderSelectedListener(new PopupWindowMusicSelectFavFloder.OnFavFloderSelectedListener() {
            @Override
            public void onSelected(FavoriteBean favoriteBean) {
                try {
                    // Exceptions thrown by dismiss are caught and ignored.
                    popupWindowMusicFromBottom.dismiss();
                } catch (Exception e) {
                }
            }
        });

        //popwindows回调
        popupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
            @Override
            public void clickEventCollect() {
                Logger.d("clickEventCollect");
                // Requests the page at the current loadedCount, so new items are appended after
                // the rows already shown.
                getAudioDatas();
            }

            @Override
            public void clickEventDelCollect() {
                Logger.d("clickEventDelCollect");
                // position was captured when the popup opened; the size check skips the removal if
                // the list has since shrunk to that size or below.
                if (mAudioList.size() > position) {
                    mAudioList.remove(position);
                }
                // The offset drops with the removal. For example, with 20 rows loaded, deleting
                // one leaves 19, so the reload asks for offset 19 and not 20.
                loadedCount = mAudioList.size();

                getAudioDatas();
            }
        });
        //去掉窗口焦点
        popupWindowMusicFromBottom.setFocusable(false);
        popupWindowMusicFromBottom.showPopupView(view);
    }

    @Override
    public void onChildItemClick(int parentPosition, int position, View v) {
        showPop(parentPosition, position, v);
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 展示喜爱的音乐数据
     */
    @Override
    public void showAudioData(List<Audio> list) {
        // The footer spinner is stopped for every reply, including null.
        mXrvRefresh.stopLoadMore();
        if (list == null) {
            // A null list is taken as the end of data and turns off further pull-up loading; an
            // empty non-null list adds nothing but leaves loading on.
            mXrvRefresh.setPullLoadEnable(false);
        } else {
            mAudioList.addAll(list);
        }
        // Example: 20 rows and a page of 10 give a loadedCount of 30 for the next request.
        loadedCount = mAudioList.size();
        mMeCollectAndRecentAdapter.notifyDataSetChanged();
        // The empty-state text is shown whenever mAudioList is still empty after a reply.
        if (mAudioList.size() == 0) {
            tv_empty_content.setVisibility(View.VISIBLE);
        } else {
            tv_empty_content.setVisibility(View.GONE);
        }
    }

}
