/*
 * Lists the user's recently played audio with paging, pull-to-refresh and a device-playing
 * indicator. initData creates mAudioList and requests page 0 from the presenter. setData then
 * changes that list in place and notifies the adapter, which was constructed with it. Pull-down
 * resets pageIndex to 0, and load-more increments it; each response stops both refresh states and
 * either replaces or appends rows. Presenter status callbacks start or stop an animated icon, and
 * tapping a row opens the player only when the device is online.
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
import com.altemex.karrobot.interfaces.OnClickChildItemListener;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.presenter.history.MeHistoryContract;
import com.altemex.karrobot.presenter.history.MeHistoryPresenter;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.music.PopupWindowMusicFromBottom;
import com.altemex.karrobot.view.music.PopupWindowMusicSelectFavFloder;

import java.util.ArrayList;
import java.util.List;

public class MeRecentFragment extends AppBaseFragment<MeHistoryContract.IMeHistoryView, MeHistoryContract.IMeHistoryPresenter>
        implements OnClickChildItemListener, MeHistoryContract.IMeHistoryView {


    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_device_status)
    ImageView iv_device_status;
    @Bind(R.id.rlvMeCollectMain)
    RecyclerView rlvMeCollectMain;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;


    /**
     * Rows behind the list. A page 0 response replaces them and later pages append to them;
     * adapter positions index straight into this list.
     */
    private ArrayList<Audio> mAudioList;

    private MeCollectAndRecentAdapter mMeCollectAndRecentAdapter;

    /**
     * Set only by playing(). Until then it is null, so offline, stop and pause leave the icon
     * untouched.
     */
    private AnimationDrawable mAnimationDrawable;

    /**
     * Zero-based page requested next. A value of 0 makes setData replace the list instead of
     * appending.
     */
    private int pageIndex = 0;

    private int pageSize = 10;

    @Override
    public MeHistoryContract.IMeHistoryPresenter initPresenter() {
        return new MeHistoryPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mAudioList = new ArrayList<>();
        getAudioDatas();

    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle mSavedInstanceState, View view) {
        super.initView(mSavedInstanceState, view);

        // Hides the base toolbar; this screen leaves through its own iv_back icon.
        getToolBarContainer().setVisibility(View.GONE);

        initRecentListView();
        initRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_recent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Device status is requested on every resume so the indicator reflects changes made while
        // away. The adapter is redrawn as well.
        mPresenter.getDeviceStatus(this);
        if(mMeCollectAndRecentAdapter != null) mMeCollectAndRecentAdapter.notifyDataSetChanged();
    }

    private void initRecentListView() {
        rlvMeCollectMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mMeCollectAndRecentAdapter = new MeCollectAndRecentAdapter(getContext(), mAudioList);
        mMeCollectAndRecentAdapter.setMeCollect(true);
        mMeCollectAndRecentAdapter.setOnItemClickListener(new MeCollectAndRecentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Redraws the rows, then opens the player; position indexes mAudioList.
                mMeCollectAndRecentAdapter.notifyDataSetChanged();
                toMusicPlayer(position);
            }
        });
        rlvMeCollectMain.setAdapter(mMeCollectAndRecentAdapter);
        mMeCollectAndRecentAdapter.setOnClickChildItemListener(this);
    }

    private void getAudioDatas() {
        // Both values are sent as strings. For example, the third load-more after a refresh sends
        // "10" and "3".
        mPresenter.queryHistoryAudioList(this, String.valueOf(pageSize), String.valueOf(pageIndex));
    }

    @OnClick({R.id.iv_back, R.id.rl_device_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_device_status:
                toMusicPlayer();
                break;
        }
    }

    private void toMusicPlayer() {
        // Opens the player only if the device reports that it is playing; otherwise a toast is
        // shown.
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
            ActivityJumpUtils.toMusicPlayer(getActivity());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_not_play);
        }
    }

    private void toMusicPlayer(int position) {
        int deviceOnline = DeviceMgrUtils.getOnlineStatus();
        // Playing requires an online status of exactly 1. The tapped audio's id is saved, then the
        // player opens with the whole list, the chosen item, its position, the HISTORY list type
        // and the item's data source.
        if (deviceOnline == 1) {
            SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
            ActivityJumpUtils.toMusicPlayer(MeRecentFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.HISTORY.getType(), mAudioList.get(position).getDataSource());
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_off_line);
        }
    }

    /**
     * 刷新
     */
    private void initRefresh() {
        mXrvRefresh.setPullRefreshEnable(true);//设置支持下拉刷新
        mXrvRefresh.setPullLoadEnable(true);//设置支持上拉加载更多
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);
        mXrvRefresh.setAutoRefresh(false);//设置不支持自动刷新
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }

            @Override
            public void onRefresh() {
            }

            // Pull-down restarts at page 0 so the response replaces the list. Load-more asks for
            // the next page, which is appended.
            @Override
            public void onRefresh(boolean isPullDown) {
                pageIndex = 0;
                getAudioDatas();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                pageIndex++;
                getAudioDatas();
            }
        });
    }

    @Override
    public void showHistoryAudioList(List<Audio> list) {
        // Stops both the refresh and load-more animations, whichever one started the request.
        stopRefresh();
        setData(list);
        // The empty label is shown when no rows remain after the merge, for example when page 0
        // returns nothing. A null list leaves the rows unchanged but still updates this label.
        if (mAudioList.size() == 0) {
            tv_empty_content.setVisibility(View.VISIBLE);
        } else {
            tv_empty_content.setVisibility(View.GONE);
        }
    }

    /**
     * 更新列表数据，第一页时先清空
     */
    private void setData(List<Audio> list) {
        // A null list changes nothing, even on page 0.
        if (list != null) {
            if (pageIndex == 0) {
                mAudioList.clear();
            }
            mAudioList.addAll(list);
            mMeCollectAndRecentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 结束刷新
     */
    private void stopRefresh() {
        mXrvRefresh.stopRefresh();
        mXrvRefresh.stopLoadMore();
    }

    @Override
    public void online() {

    }

    @Override
    public void offline() {
        // offline, stop and pause share the same reset: stop the animation and show the static
        // icon.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void playing() {
        iv_device_status.setImageResource(R.drawable.drawable_music_palystate);
        // The image set from drawable_music_palystate is cast to AnimationDrawable, so a
        // non-animation drawable there throws ClassCastException.
        mAnimationDrawable = (AnimationDrawable) iv_device_status.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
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
    public void onChildItemClick(int groupPosition, int childPosition, View view) {
        showPop(groupPosition, childPosition, view);
    }

    private void showPop(int groupPosition, int childPosition, View view) {
        // 弹出PopupWindow
        final Audio audio = mAudioList.get(childPosition);
        final PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(getActivity(), audio, true);
        // Choosing a favorites folder dismisses the bottom popup, and any exception from dismiss
        // is swallowed.
        popupWindowMusicFromBottom.setOnFavFloderSelectedListener(new PopupWindowMusicSelectFavFloder.OnFavFloderSelectedListener() {
            @Override
            public void onSelected(FavoriteBean favoriteBean) {
                try {
                    popupWindowMusicFromBottom.dismiss();
                }catch (Exception e){

                }

            }
        });
        popupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
            @Override
            public void clickEventCollect() {
                Logger.d("clickEventCollect");
            }

            @Override
            public void clickEventDelCollect() {
                Logger.d("clickEventDelCollect");
            }
        });
        // The popup is non-focusable and anchored to the tapped child view.
        popupWindowMusicFromBottom.setFocusable(false);
        popupWindowMusicFromBottom.showPopupView(view);
    }
}
