/*
 * Displays the audio tracks of one album. KarXiMaLaYaManager fetches them page by page on a
 * background thread, and they are appended to mDatas as the user pulls up for more.
 * initData(Bundle) reads the album id, cover, name and source from the arguments, and initView
 * builds the list and sends the first query. Every query reports through one shared callback.
 * Errors roll the page counter back on the main looper. Successes are posted as a message to
 * handleMessage, which parses the JSON, appends the tracks, turns off load-more when everything is
 * loaded and shows the empty text when nothing came back.
 */
package com.altemex.karrobot.ui.geling;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.util.JsonTool;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.geling.Adapter.GelingAlbumContentAdapter;
import com.altemex.karrobot.ui.geling.GelingBean.GeLingResponseBean;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;

public class GelingSoundListFragment extends AppBaseFragment {
    private static final String TAG = "GeLingShowFragment";

    /**
     * This message code marks album-track results in handleMessage.
     */
    private static final int GET_AUDIO_BY_ALBUMID = 100041;

    @Bind(R.id.rlvXiMaLaYaAudioShowMain)
    RecyclerView rlvXiMaLaYaAudioShowMain;

    private String bookName;

    private String coverImg;

    @Bind(R.id.imgAlbumImg)
    RoundedImageView imgAlbumImg;

    @Bind(R.id.tvAlbumName)
    TextView tvAlbumName;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.geling_list_refresh)
    XRefreshView xRefreshView;

    @Bind(R.id.tv_empty_content)
    TextView nodata;

    private KarXiMaLaYaManager karXiMaLaYaManager;
    private String albumId;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Sets how many tracks each query requests. pageIndex starts at 1 and load-more advances it.
     */
    private final int PAGE_COUNT = 20;
    int pageIndex = 1;
    GelingAlbumContentAdapter albumContentAdapter;
    private int source;

    @Override
    protected String getPageTitle() {
        return null;
    }

    private ArrayList<Audio> mDatas = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The int id becomes a string for the query, e.g. 1234 becomes "1234", and a missing key
        // gives "0". handleMessage later parses it back to a long for each track.
        albumId = getArguments().getInt("bookid", 0) + "";
        coverImg = getArguments().getString("bookcover");
        bookName = getArguments().getString("bookname");
        source = getArguments().getInt("source");


    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_sound_list;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        rlvXiMaLaYaAudioShowMain.setLayoutManager(lm);
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        Log.d("tyz123", "albumId = " + albumId);
        initData();
    }

    @OnClick({R.id.rl_device_status, R.id.iv_back})
    public void onClick(View view) {
        // The back button returns right after onBackPressed, and any id other than the two bound
        // ones is ignored.
        if (view.getId()==R.id.iv_back){
            onBackPressed();
            return;
        }
        if (view.getId() != R.id.rl_device_status) {
            return;
        }
        // Opens the player only when the device reports that it is playing, and otherwise shows a
        // short toast.
        if (DeviceMgrUtils.getDevicePlayingStatus()) {
            ActivityJumpUtils.toMusicPlayer(this);
        } else {
            Toaster.showShortToast(getActivity(), R.string.device_not_play);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows on every resume. This depends on albumContentAdapter having been
        // created in initData().
        albumContentAdapter.notifyDataSetChanged();
    }

    private void initData() {
        imgAlbumImg.setCornerRadius(5f);
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(coverImg, imgAlbumImg, R.drawable.icon_test);
        tvAlbumName.setText(bookName);

        // The adapter is built over mDatas, and later addAll calls followed by
        // notifyDataSetChanged update the rows.
        albumContentAdapter = new GelingAlbumContentAdapter(mDatas, this, source);

        rlvXiMaLaYaAudioShowMain.setAdapter(albumContentAdapter);
        //获取该专辑下的音频
        queryAudioListByAlbumId(albumId, uniKarInnerCallback);


        //上拉加载更多
        xRefreshView.setPullLoadEnable(true);
        // Only load-more is active, so the list grows but is never reloaded from page 1.
        xRefreshView.setPullRefreshEnable(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isPullUp) {

                // Advances the page before querying. onError undoes this, e.g. 3 back to 2, so the
                // next pull retries the failed page.
                pageIndex++;
                queryAudioListByAlbumId(albumId, uniKarInnerCallback);

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });


    }

    /**
     * Runs the manager call on a background thread. pageIndex is read when the runnable executes,
     * not when it is queued.
     */
    private void queryAudioListByAlbumId(final String albumId, final UniKarInnerCallback uniKarInnerCallback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                karXiMaLaYaManager.queryAudioListByAlbumId(albumId, PAGE_COUNT, pageIndex,source,uniKarInnerCallback);
            }
        });
    }

    /**
     * Every query shares this callback. Both branches call cancelCallback first and then hand the
     * work to the main thread, where views can be changed.
     */
    UniKarInnerCallback uniKarInnerCallback = new UniKarInnerCallback() {
        @Override
        public void onError(KarError error) {
            karXiMaLaYaManager.cancelCallback();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The page number never drops below 1, so a failed first page stays at page 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    xRefreshView.stopLoadMore();
                }
            });
        }

        @Override
        public void onResult(KarResult result) {
            karXiMaLaYaManager.cancelCallback();
            Message message = Message.obtain();
            message.what = GET_AUDIO_BY_ALBUMID;
            // Only the raw JSON string is sent on, and parsing happens on the main thread in
            // handleMessage.
            message.obj = result.getOrigResult();
            getMainHandler().sendMessage(message);
        }
    };


    @Override
    protected void handleMessage(Message message) {
        // Stops the load-more spinner for any message before checking its type.
        xRefreshView.stopLoadMore();
        switch (message.what) {
            case GET_AUDIO_BY_ALBUMID:
                String json = (String) message.obj;
                GeLingResponseBean geLingResponseBean = JsonTool.fromJson(json, GeLingResponseBean.class);
                if (null != geLingResponseBean && null != geLingResponseBean.getList()) {
                    mDatas.addAll(geLingResponseBean.getList());
                    albumContentAdapter.notifyDataSetChanged();
                }
                // Load-more turns off when the collected size equals the reported counter. For
                // example, a counter of 45 is reached after pages of 20, 20 and 5.
                if (geLingResponseBean!=null&&geLingResponseBean.getCounter() == mDatas.size()) {
                    xRefreshView.setPullLoadEnable(false);
                }

                // The empty view appears only when no track has been loaded at all.
                if (mDatas.size()==0){
                    xRefreshView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }
                // Every track held, including those from earlier pages, is tagged with this
                // album's id parsed from the string built in initData, e.g. "1234" gives 1234L.
                for (Audio audio : mDatas) {
                    audio.setAlbumId(Long.parseLong(albumId));
                }


                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
