/*
 * Shows the tracks of one album in a paged RecyclerView, either found by a search keyword or
 * listed by album id. initData reads the arguments, and initView(Bundle) sets up the list and
 * starts the first page query. Queries run on ThreadUtils workers, and their results come back as
 * Messages through getMainHandler() to handleMessage. The first page builds the adapter; each
 * later page is appended to mDatas and shown after a 500 ms delay. mDatas, mAudioList, mPageIndex,
 * mLoading and albumIdFlag are shared by the scroll listener, the workers' results and the
 * handler.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.google.gson.reflect.TypeToken;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.util.JsonTool;
import com.altemex.karrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.karrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiMaLaYaSearchListShowFragment extends AppBaseFragment {
    /**
     * Message codes. GET_HOTWORD_ERR carries the code of the failed request in arg1.
     */
    private static final int GET_AUDIO_BY_ALBUMID = 100041;
    private static final int UPDATE_AUDIO_BY_KEYWORD = 100043;
    private static final int GET_HOTWORD_ERR = 100048;
    private static final int GET_AUDIO_BY_KEYWORD = 100040;
    private static final int UPDATE_AUDIO_BY_ALBUMID = 100042;
    /**
     * This main-looper handler is used only to delay the adapter update for a next page by 500 ms.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
    private int mLastVisibleItemPosition;
    /**
     * Every bean fetched so far, in page order; the adapter is fed slices of this list.
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> mDatas;
    private CommonAdapter<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> commonAdapterSearchMain;
    XiMaLaYaAlbumsInfo.ResultBean.ListBean listBean;
    private static final String TAG = "XiMaLaYaSearchListShow";
    @Bind(R.id.rlvXiMaLaYaAudioShowMain)
    RecyclerView rlvXiMaLaYaAudioShowMain;
    /**
     * Page size for both queries, and the width of each slice shown after a next-page load.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Starts at 1. It is pre-incremented before each next-page request and stepped back when that
     * request fails.
     */
    private int mPageIndex = 1;
    /**
     * Set when a next-page request starts and cleared when it fails or its delayed update has run,
     * so scrolling cannot start a second request meanwhile.
     */
    private boolean mLoading;
    private KarXiMaLaYaManager karXiMaLaYaManager;
    @Bind(R.id.imgAlbumImg)
    ImageView imgAlbumImg;
    @Bind(R.id.tvAlbumName)
    TextView tvAlbumName;
    private String keyword;
    private boolean isFromSearch = false;
    private String albumId;
    /**
     * Tells the shared album callback whether its result is the first page or a later page; it
     * must be set before each album query.
     */
    private int albumIdFlag;
    /**
     * Audio copies of mDatas at the same indexes, so an adapter position also indexes this list
     * for the player.
     */
    private ArrayList<Audio> mAudioList;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_search_list_show;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle state) {
        super.initData(state);
        // The "data" argument supplies the album header and albumId, even in search mode. A
        // non-empty "keyword" argument selects the keyword query path.
        listBean = (XiMaLaYaAlbumsInfo.ResultBean.ListBean) getArguments().getSerializable("data");
        keyword = getArguments().getString("keyword");
        albumId = String.valueOf(listBean.getId());
        isFromSearch = !TextUtils.isEmpty(keyword);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        rlvXiMaLaYaAudioShowMain.setLayoutManager(lm);
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        Log.d("dbg123","keyword = "+keyword);
        Log.d("dbg123","albumId = "+albumId);
        // Starts the first query. Its result fills views, so the views must already be bound and
        // the manager created before this runs.
        initData();
    }

    /**
     * Runs once, for the first page. It fills the header, appends the page to mDatas, rebuilds
     * mAudioList and shows items 0 to 9. The last adapter argument is true only when those 10 are
     * all there: a first page of 7 gives false, and then no scroll listener is added, so no
     * further pages load.
     */
    private void initView(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> arrayList) {
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(listBean.getCoverSmall(), imgAlbumImg, R.drawable.icon_test);
        tvAlbumName.setText(listBean.getAlbumTitle());
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(arrayList);
        setAudioDataByBean(mDatas);
        Log.d("dbg123","mDatas size= "+mDatas.size());
        commonAdapterSearchMain = new CommonAdapter<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>(getContext(), R.layout.item_ximalaya_search_item_content, getDatas(0, 10), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    // Only an online status of 1 opens the player, with the whole album list and
                    // the tapped position. Any other status shows a toast instead.
                    ActivityJumpUtils.toMusicPlayer(XiMaLaYaSearchListShowFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.ALBUM.getType(), Constant.XIMALAYA);
                } else {
                    Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
                }
            }
        }, getDatas(0, 10).size() >= 10) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean itemBean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder normalViewHolder = (RecylerViewHolder) holder;
                    normalViewHolder.setText(R.id.tvItemMoreItemTwoCenterTopName, itemBean.getN());
                    normalViewHolder.setImageBitmapUri(R.id.civItemMoreItemTwoNormal, itemBean.getImgUrl());
                }
            }
        };
        rlvXiMaLaYaAudioShowMain.setAdapter(commonAdapterSearchMain);
        // Paging is only possible when the first slice was full.
        if (getDatas(0, 10)!=null && getDatas(0, 10).size() >= 10) {
            rlvXiMaLaYaAudioShowMain.addOnScrollListener(monScrollListener);
        }

    }

    /**
     * Both paths request mPageIndex, which is still 1 here.
     */
    private void initData() {
        if (isFromSearch) {
            queryAudioListByKeyword(GET_AUDIO_BY_KEYWORD, keyword, mPageIndex);
        } else {
            albumIdFlag = GET_AUDIO_BY_ALBUMID;
            //查询一个专辑下面的音频列表
            queryAudioListByAlbumId(albumId, mPageIndex, uniKarInnerCallback);
        }
    }

    /**
     * Shows mDatas from fromIndex up to toIndex. A slice of exactly 10 passes true; a shorter one
     * passes false; an empty one passes null and false. For example, with 25 beans and fromIndex
     * 20, the slice 20..30 gives 5 beans and false.
     */
    private void updateRecyclerView(int fromIndex, int toIndex) {
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> newDatas = getDatas(fromIndex, toIndex);
        if (newDatas.size() > 0) {
            if (newDatas.size() == 10) {
                commonAdapterSearchMain.updateList(newDatas, true);
            } else {
                commonAdapterSearchMain.updateList(newDatas, false);
            }
        } else {
            commonAdapterSearchMain.updateList(null, false);
        }
    }

    /**
     * 获取数据
     *
     * @param firstIndex
     * @param lastIndex
     * @return
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> getDatas(int firstIndex, int lastIndex) {
        // Copies mDatas in [firstIndex, lastIndex), clipped to its size. It never returns null; a
        // start past the end gives an empty list.
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resBeans = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i < mDatas.size()) {
                resBeans.add(mDatas.get(i));
            } else {
                break;
            }
        }
        return resBeans;
    }

    /**
     * 滑动监听
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // Saved in a field so the idle check below uses the latest last visible position.
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            //监听列表滑动
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !mLoading) {
                // When isFadeTips() is false, the bottom counts as reached once the last visible
                // item is the adapter's last item. When it is true, the count is one larger, so
                // the offset is two.
                if (!commonAdapterSearchMain.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterSearchMain.getItemCount()) {
                    //加载下一页
                    mLoading = true;
                    if (isFromSearch) {
                        // The page index moves forward before the request; GET_HOTWORD_ERR or a
                        // parse error steps it back.
                        queryAudioListByKeyword(UPDATE_AUDIO_BY_KEYWORD, keyword, ++mPageIndex);
                    } else {
                        //查询一个专辑下面的音频列表
                        albumIdFlag = UPDATE_AUDIO_BY_ALBUMID;
                        queryAudioListByAlbumId(albumId, ++mPageIndex, uniKarInnerCallback);
                    }
                }
                if (commonAdapterSearchMain.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterSearchMain.getItemCount()) {
                    //加载下一页
                    mLoading = true;
                    if (isFromSearch) {
                        queryAudioListByKeyword(UPDATE_AUDIO_BY_KEYWORD, keyword, ++mPageIndex);
                    } else {
                        //查询一个专辑下面的音频列表
                        albumIdFlag = UPDATE_AUDIO_BY_ALBUMID;
                        queryAudioListByAlbumId(albumId, ++mPageIndex, uniKarInnerCallback);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Function：根据关键词查询音频信息
     */
    private void queryAudioListByKeyword(final int flag, final String keyword, final int pageIndex) {
        // The manager call runs off the main thread. The result only reaches the UI as a Message.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadUtils worker. An empty or null result posts GET_HOTWORD_ERR,
                // which steps mPageIndex back for a next-page request.
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> searchInfo = karXiMaLaYaManager.queryAudioListByKeyword(keyword, PAGE_COUNT, pageIndex);
                if (searchInfo != null && searchInfo.size() > 0) {
                    Message msg = Message.obtain();
                    msg.what = flag;
                    msg.obj = searchInfo;
                    // The flag passed in becomes what, so handleMessage tells a first page from a
                    // later page.
                    getMainHandler().sendMessage(msg);
                }else {
                    Message msg = Message.obtain();
                    msg.what = GET_HOTWORD_ERR;
                    // The original flag is kept so the handler only rolls back mPageIndex for
                    // next-page requests.
                    msg.arg1 = flag;
                    getMainHandler().sendMessage(msg);
                }
            }
        });
    }

    /**
     * Function：根据专辑ID查询音频信息
     */
    private void queryAudioListByAlbumId(final String albumId, final int pageIndex, final UniKarInnerCallback uniKarInnerCallback) {
        // The result returns through the callback passed in, not as a return value.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                karXiMaLaYaManager.queryAudioListByAlbumId(albumId, PAGE_COUNT, pageIndex, 1, uniKarInnerCallback);
            }
        });
    }

    /**
     * One callback is shared by first-page and next-page album queries. albumIdFlag, read when the
     * callback fires, decides which message is posted.
     */
    UniKarInnerCallback uniKarInnerCallback = new UniKarInnerCallback() {
        @Override
        public void onError(KarError karError) {
            // Errors release the callback and post GET_HOTWORD_ERR, so the list stays as it was.
            karXiMaLaYaManager.cancelCallback();
            Message msg = Message.obtain();
            msg.what = GET_HOTWORD_ERR;
            msg.arg1 = albumIdFlag;
            getMainHandler().sendMessage(msg);
        }

        @Override
        public void onResult(KarResult karResult) {
            // The callback is released before the raw result is forwarded.
            karXiMaLaYaManager.cancelCallback();
            Message msg = null;
            if (albumIdFlag == GET_AUDIO_BY_ALBUMID) {
                msg = Message.obtain();
                msg.what = GET_AUDIO_BY_ALBUMID;
                // The raw result string is parsed on the main thread in handleMessage.
                msg.obj = karResult.getOrigResult();
                getMainHandler().sendMessage(msg);
            } else if (albumIdFlag == UPDATE_AUDIO_BY_ALBUMID) {
                msg = Message.obtain();
                msg.what = UPDATE_AUDIO_BY_ALBUMID;
                msg.obj = karResult.getOrigResult();
                getMainHandler().sendMessage(msg);
            }
        }
    };

    @Override
    protected void handleMessage(Message msg) {
        // Runs on the thread of the main handler, so it can touch the views and the shared paging
        // fields.
        String result = null;
        String audios = null;
        switch (msg.what) {
            case GET_AUDIO_BY_ALBUMID:
                result = (String) msg.obj;
                Log.d("dbg123", result);
                JSONObject jbResult = null;
                try {
                    // The reply must hold a "list" field. If it does not, a first page just stops
                    // and no list is built.
                    jbResult = new JSONObject(result);
                    audios = jbResult.getString("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> audioInfo = (List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) JsonTool.fromJson(audios,
                        new TypeToken<List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>>() {
                        }.getType());
                // Builds the adapter and fills the header from the first page.
                initView(audioInfo);
                break;
            case GET_AUDIO_BY_KEYWORD:
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> onCacheGot = (List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj;
                initView(onCacheGot);
                break;
            case UPDATE_AUDIO_BY_ALBUMID:
                result = (String) msg.obj;
                Log.d("dbg123", result);
                try {
                    jbResult = new JSONObject(result);
                    audios = jbResult.getString("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Stepping back and clearing mLoading lets a later scroll retry the same page.
                    mPageIndex--;
                    mLoading = false;
                    break;
                }
                audioInfo = (List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) JsonTool.fromJson(audios,
                        new TypeToken<List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>>() {
                        }.getType());
                // The beans are appended and mAudioList is rebuilt now; the visible list only
                // changes after the delay.
                mDatas.addAll(audioInfo);
                setAudioDataByBean(mDatas);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The slice starts at the adapter's getRealLastPosition(). For example, if
                        // that is 10 and mDatas now holds 20, the slice 10..20 gives 10 beans, and
                        // true is passed.
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(),
                                commonAdapterSearchMain.getRealLastPosition() + PAGE_COUNT);
                        // Cleared only after the update, so no other page can start during the 500
                        // ms wait.
                        mLoading = false;
                    }
                }, 500);
                break;
            case UPDATE_AUDIO_BY_KEYWORD:
                ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> updateCache = (ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj;
                // Same order as the album case: append, rebuild Audio list, then a delayed slice
                // update.
                mDatas.addAll(updateCache);
                setAudioDataByBean(mDatas);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(),
                                commonAdapterSearchMain.getRealLastPosition() + PAGE_COUNT);
                        mLoading = false;
                    }
                }, 500);
                break;
            case GET_HOTWORD_ERR:
                // A failed first page never raised mPageIndex, so only next-page failures step it
                // back. Every failure clears mLoading.
                if (msg.arg1 == UPDATE_AUDIO_BY_KEYWORD || msg.arg1 == UPDATE_AUDIO_BY_ALBUMID) {
                    mPageIndex--;
                }
                mLoading = false;
                break;
        }
    }

    private void setAudioDataByBean(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> audioInfos){
        // The whole list is rebuilt from audioInfos on each call, keeping indexes equal to mDatas.
        if (mAudioList==null){
            mAudioList = new ArrayList<>();
        }else {
            mAudioList.clear();
        }
        for (XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean resultBean : audioInfos){
            JsonTool.toJson(resultBean);
            // Each bean becomes an Audio by a JSON round trip, so only fields with matching JSON
            // names carry over.
            Audio audio = (Audio) JsonTool.fromJson(JsonTool.toJson(resultBean),Audio.class);
            // Every Audio gets the album id from the "data" argument, search results included.
            audio.setAlbumId(Long.parseLong(albumId));
            mAudioList.add(audio);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back finishes the hosting activity.
                getActivity().finish();
                break;
        }
    }
}
