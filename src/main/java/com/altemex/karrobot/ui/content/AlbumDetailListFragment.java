/*
 * Shows the tracks of one album in a load-more list and starts playback of a tapped track.
 * initData reads the album id, name, cover URL and track count from the arguments, and initView
 * builds the adapter over mListBeans and asks the presenter for page 1. Each page comes back
 * through showAudioList, which appends it, re-sorts the list, advances pageIndex and turns off
 * load-more once the list size equals the track count. A tap plays the track only when the
 * device's online status is 1. MQTT messages with id 1003 redraw the rows.
 */
package com.altemex.karrobot.ui.content;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.presenter.album.AlbumDetailContract;
import com.altemex.karrobot.presenter.album.AlbumDetailPresenter;
import com.altemex.karrobot.ui.content.Adapter.AlbumDetailListAdapter;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.ComparatorPayAudion;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.MyRecylerview.IRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 专辑信息
 */
public class AlbumDetailListFragment extends AppBaseFragment<AlbumDetailContract.AlbumDetailView,
        AlbumDetailContract.IAlbumDetailPresenter> implements
        View.OnClickListener, AlbumDetailContract.AlbumDetailView {

    /**
     * Bound by the ViewBinder; the setup in initView and initRefreshView needs it to be non-null.
     */
    @Bind(R.id.album_detail_irecylerlist)
    IRecyclerView lvMoreContentItemTwoCenterBootom;

    private int selected = -1;
    private AlbumDetailListAdapter albumDetailListAdapter;
    private long mAlbumId;
    private String mAlbumName;
    private String mAlbumCoverUrl;
    private int mAlbumSize;
    @Bind(R.id.tv_empty_content)
    TextView mTvEmptyContent;

    /**
     * Passed to the adapter and to the music player; every loaded page is appended here.
     */
    private ArrayList<Audio> mListBeans = new ArrayList<>();
    private Context mContext;

    /**
     * Next page to request, starting at 1; showAudioList increments it only after a non-null page,
     * so after a null page the same page is requested on the next load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public AlbumDetailContract.IAlbumDetailPresenter initPresenter() {
        return new AlbumDetailPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mContext = getContext();
        // Missing keys fall back to -1 for the album id and 0 for the count; a count of 0 turns
        // load-more off as soon as a page leaves the list empty.
        Bundle bundle = getArguments();
        mAlbumName = bundle.getString("album");
        mAlbumCoverUrl = bundle.getString("url");
        mAlbumId = bundle.getLong("albumId", -1);
        mAlbumSize = bundle.getInt("counts", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        lvMoreContentItemTwoCenterBootom.setLayoutManager(new LinearLayoutManager(getContext()));
        albumDetailListAdapter = new AlbumDetailListAdapter(getActivity(), mListBeans, mAlbumCoverUrl);
        lvMoreContentItemTwoCenterBootom.setAdapter(albumDetailListAdapter);

        // A tap is refused with a toast when audition and alreadyPaid are both 2 and paidContent
        // is 1. Otherwise, if the online status is 1, the row is marked selected, the player opens
        // on the whole list at that position, and the audio id is passed to savePlayFid.
        albumDetailListAdapter.setListnener(new AlbumDetailListAdapter.OnItemClickListnener() {
            @Override
            public void onItemClick(int position) {
                if (mListBeans.get(position).getAudition() == 2 && mListBeans.get(position).getAlreadyPaid() ==
                        2 && mListBeans.get(position).getPaidContent() == 1) {

                    Toaster.showShortToast(getContext(), R.string.disable_try_listen);
                } else {
                    if (DeviceMgrUtils.getOnlineStatus() == 1) {
                        notifyListview(position);
                        jumpToMusicPlay(position);
                        SharedPreferencesUtils.savePlayFid(mListBeans.get(position).getAudioId());
                    } else {
                        Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
                    }
                }

            }
        });
        getAudioList(pageIndex, pageSize);

        initRefreshView();
    }

    private void initRefreshView() {
        lvMoreContentItemTwoCenterBootom.setLoadingMoreEnabled(true);
        lvMoreContentItemTwoCenterBootom.setPullToRefreshEnabled(false);
        // Pull-to-refresh is off, so onRefresh is left empty; onLoadMore requests pageIndex, which
        // already points past the last page loaded.
        lvMoreContentItemTwoCenterBootom.setLoadingListener(new IRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getAudioList(pageIndex, pageSize);
            }

        });
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_album_detaillist;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before initView has created the adapter.
        if (albumDetailListAdapter != null) {
            albumDetailListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                ActivityJumpUtils.toMusicPlayer(this);
                break;
        }
    }


    private void getAudioList(int mPage, int mPageSize) {
        // The presenter takes the page size before the page number, the reverse of this method's
        // parameters.
        mPresenter.queryAudioList(this, mAlbumId, mPageSize, mPage);
    }

    /**
     * 记录选中项并刷新列表
     */
    private void notifyListview(int position) {
        this.selected = position;
        albumDetailListAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转到音乐播放页面
     */
    private void jumpToMusicPlay(int position) {
        Audio audio = mListBeans.get(position);
        // The cover URL and album id are copied onto the tapped Audio before it is handed to the
        // player with the whole list and its position.
        audio.setImgUrl(mAlbumCoverUrl);
        audio.setAlbumId(mAlbumId);
        ActivityJumpUtils.toMusicPlayer(this, mListBeans, audio, position, PlayListEnum.ALBUM.getType(),
                Constant.OTHER);
    }


    private void updateAudioList(List<Audio> audios) {
        // Sorting the whole list after appending means rows from a new page may land among earlier
        // rows, so positions can shift after every load.
        mListBeans.addAll(audios);
        ComparatorPayAudion comparator = new ComparatorPayAudion();
        Collections.sort(mListBeans, comparator);
        albumDetailListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onMqttMessgeCallBack(String s) {
        super.onMqttMessgeCallBack(s);
        handleMttMessage(s);
    }

    private void handleMttMessage(String message) {
        Log.d(TAG, "music message :" + message);
        // namespace stays -1 when the message is not a JSON object with an integer id, so such
        // messages fall to default and change nothing.
        int namespace = -1;
        try {
            JsonParser parser = new JsonParser();
            JsonObject object = (JsonObject) parser.parse(message);
            namespace = object.get("id").getAsInt();
        } catch (Exception e) {
        }
        switch (namespace) {
            case 1003:
                if (albumDetailListAdapter != null) {
                    albumDetailListAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void showAudioList(List<Audio> audios) {
        // Ends the load-more indicator first, whatever the result. For example, with a track count
        // of 25 and pages of 10, the sizes go 10, 20, 25, and only the third page turns load-more
        // off.
        lvMoreContentItemTwoCenterBootom.loadMoreComplete();
        if (audios != null) {
            pageIndex++;
            updateAudioList(audios);
        }
        if (mListBeans.size() == mAlbumSize) {
            lvMoreContentItemTwoCenterBootom.setLoadingMoreEnabled(false);
        }
        if (mListBeans.size() == 0) {
            mTvEmptyContent.setVisibility(View.VISIBLE);
        }
    }


}
