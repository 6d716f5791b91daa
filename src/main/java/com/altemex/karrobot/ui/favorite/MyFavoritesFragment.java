/*
 * Shows the audio items of one favorites folder as a list, pages them in through the presenter as
 * the user pulls up, and reflects the device's playback state in a header icon. initView reads the
 * folder id and name from the arguments, sets up the list and load-more view, then requests the
 * first page. showAudioData appends each returned page to mAudioList, which the adapter shares,
 * and stores the list size in cts, which the next query passes along. Tapping an item opens the
 * player only while the device is online. A child-item tap opens a bottom popup whose delete
 * callback trims the local list before reloading.
 */
package com.altemex.karrobot.ui.favorite;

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
import com.altemex.kar.bean.album.FavoriteAudio;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.karrobot.adapter.MyFavoritesAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.interfaces.OnClickChildItemListener;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.mqtt.MusicMqttMessageHandler;
import com.altemex.karrobot.presenter.IDeviceStatusListener;
import com.altemex.karrobot.presenter.favorite.MyFavoritesContract;
import com.altemex.karrobot.presenter.favorite.MyFavoritesPresenter;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.music.PopupWindowMusicFromBottom;
import com.altemex.karrobot.view.music.PopupWindowMusicSelectFavFloder;

import java.util.ArrayList;
import java.util.List;

public class MyFavoritesFragment extends AppBaseFragment<MyFavoritesContract.IMyFavoritesView, MyFavoritesContract.IMyFavoritesPresenter>
        implements IDeviceStatusListener, OnClickChildItemListener, View.OnClickListener, MyFavoritesContract.IMyFavoritesView {

    @Bind(R.id.iv_device_status)
    ImageView iv_device_status;
    @Bind(R.id.rlvMeCollectMain)
    RecyclerView rlvMeCollectMain;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;

    /**
     * The adapter holds this same list, so items added or removed here appear after
     * notifyDataSetChanged; the list is only appended to or trimmed, never replaced.
     */
    private ArrayList<Audio> mAudioList = new ArrayList<>();
    private MyFavoritesAdapter mMeCollectAndRecentAdapter;
    /**
     * Count of items held, passed with every query; after a first page of 20 it is 20, and after
     * one deletion it becomes 19.
     */
    private int cts = 0;
    /**
     * Set only by playing(), so stop and pause do nothing while it is still null.
     */
    private AnimationDrawable mAnimationDrawable;

    /**
     * When no arguments are given, folderId stays 0 and fName stays empty, so folder 0 is queried.
     */
    int folderId = 0;
    String fName = "";

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_favorites;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public MyFavoritesContract.IMyFavoritesPresenter initPresenter() {
        return new MyFavoritesPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when "fId" is absent.
            folderId = getArguments().getInt("fId");
            fName = getArguments().getString("fName");
            tvTitle.setText(fName);
        }
        // The adapter and refresh view must exist before the first query, because showAudioData
        // uses both when the result arrives.
        initCollectListView();
        initRefresh();
        getAudioDatas(folderId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is requested again on every resume, with this fragment receiving the offline,
        // playing, stop and pause callbacks.
        mPresenter.getDeviceStatus(this);
        if (null != mMeCollectAndRecentAdapter) {
            mMeCollectAndRecentAdapter.notifyDataSetChanged();
        }
    }

    private void initCollectListView() {
        rlvMeCollectMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mMeCollectAndRecentAdapter = new MyFavoritesAdapter(getContext(), mAudioList);
        mMeCollectAndRecentAdapter.setMeCollect(false);
        mMeCollectAndRecentAdapter.setOnItemClickListener(new MyFavoritesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list is redrawn before the player opens, and the tapped position indexes
                // mAudioList directly.
                mMeCollectAndRecentAdapter.notifyDataSetChanged();
                toMusicPlayer(position);
            }
        });
        rlvMeCollectMain.setAdapter(mMeCollectAndRecentAdapter);
        mMeCollectAndRecentAdapter.setOnClickChildItemListener(this);
    }


    private void getAudioDatas(int folder) {
        // The current cts is passed each time, so one call serves the first load (cts 0),
        // load-more and the reloads after a popup action.
        mPresenter.queryFavoriteAudioList(this, cts, folder);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Back closes the host activity; the status row opens the player only when the device reports
     * it is playing.
     */
    @OnClick({R.id.iv_back, R.id.rl_device_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_device_status:
                toMuiscPlayer();
                break;
        }
    }

    @Override
    public void setLoadMoreEnable() {
    }


    @Override
    public void onGetStatusComplete() {
    }


    /**
     * 跳转到音乐播放器
     */
    private void toMuiscPlayer() {
        // No queue is passed here, so opening the player is allowed only while the device is
        // playing; otherwise a toast is shown.
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_not_play);
        }
    }

    /**
     * 跳转播放页
     */
    private void toMusicPlayer(int position) {
        // Only an online status of exactly 1 opens the player; the tapped audio id is saved first,
        // then the whole list, the item and its position go along with the collection play-list
        // type.
        if (DeviceMgrUtils.getOnlineStatus() == 1) {
            SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
            ActivityJumpUtils.toMusicPlayer(this, mAudioList, mAudioList.get(position), position, PlayListEnum.COLLECTION.getType(), Constant.OTHER);
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_off_line);
        }
    }


    private void initRefresh() {
        // Pull-down refresh and auto refresh are off, so pages arrive only from initView's first
        // query and from pull-up load-more.
        mXrvRefresh.setPullRefreshEnable(false);
        mXrvRefresh.setPullLoadEnable(true);
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);
        mXrvRefresh.setAutoRefresh(false);
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                //加载更多
                getAudioDatas(folderId);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }
        });
    }


    @Override
    public void offline() {
        // Offline shows the static idle icon, while online leaves the icon as it is.
        iv_device_status.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void online() {

    }


    @Override
    public void playing() {
        iv_device_status.setImageResource(R.drawable.drawable_music_palystate);
        // The cast succeeds only if the drawable just set is an AnimationDrawable; the reference
        // is kept so stop, pause and the MQTT handler can stop it.
        mAnimationDrawable = (AnimationDrawable) iv_device_status.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        // If playing() has not run yet, the icon is left unchanged.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void pause() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    protected void onMqttMessgeCallBack(String msgStr) {
        super.onMqttMessgeCallBack(msgStr);
        // The animation passed here is null until playing() has run.
        MusicMqttMessageHandler.handleMttMessage(msgStr, mAnimationDrawable);
    }

    private void showPop(int groupPosition, final int childPosition, View v) {

        // childPosition indexes mAudioList directly, and groupPosition is not used.
        final Audio audioBean = mAudioList.get(childPosition);
        final PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(getActivity(), audioBean, true);
        popupWindowMusicFromBottom.setOnFavFloderSelectedListener(new PopupWindowMusicSelectFavFloder.OnFavFloderSelectedListener() {
            @Override
            public void onSelected(FavoriteBean bean) {
                // Any exception thrown by dismiss is ignored.
                try {
                    popupWindowMusicFromBottom.dismiss();
                } catch (Exception e) {

                }
            }
        });
        popupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
            @Override
            public void clickEventCollect() {
                Logger.d("clickEventCollect");
                // After the item is added to a folder, the same folder is queried again with cts
                // unchanged.
                getAudioDatas(folderId);
            }

            @Override
            public void clickEventDelCollect() {
                Logger.d("clickEventDelCollect");
                // The removal is skipped when childPosition is past the end of the list; otherwise
                // cts drops to the new size, for example from 20 to 19, before the reload.
                if(mAudioList.size() > childPosition){
                    mAudioList.remove(childPosition);
                    cts = mAudioList.size();
                }
                getAudioDatas(folderId);
            }
        });

        popupWindowMusicFromBottom.setFocusable(false);
        popupWindowMusicFromBottom.showPopupView(v);
    }

    @Override
    public void onChildItemClick(int groupPosition, int childPosition, View view) {
        showPop(groupPosition, childPosition, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showAudioData(List<FavoriteAudio> list) {
        // The load-more indicator is stopped whether or not the page has data.
        mXrvRefresh.stopLoadMore();
        // Each FavoriteAudio is copied into a new Audio with its id, title and image; a null or
        // empty page turns off load-more as the end of the data.
        if (list != null && list.size() != 0) {
            for (FavoriteAudio dto : list) {
                Audio bean = new Audio();
                bean.setAudioId(dto.getfID());
                bean.setTitle(dto.getName());
                bean.setImgUrl(dto.getImgUrl());
                mAudioList.add(bean);
            }

        } else {
            //没有更多了
            mXrvRefresh.setPullLoadEnable(false);
        }
        // cts tracks everything held, so 20 items already held plus 10 returned gives 30.
        cts = mAudioList.size();
        mMeCollectAndRecentAdapter.notifyDataSetChanged();
        // The empty text is only ever made visible here, never hidden again, so it stays shown
        // even if later pages add items.
        if (mAudioList.size() == 0) {
            tv_empty_content.setVisibility(View.VISIBLE);
        }
    }
}
