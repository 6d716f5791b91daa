/*
 * Shows one book's audio list: the book passed in the fragment arguments supplies the cover, name
 * and album id, the first page is fetched on a worker thread, and the rows of a RecyclerView open
 * the music player. initView(Bundle, View) relies on albumId and book having been set by
 * initData(Bundle). The shared callback tags each reply with the kind held in albumIdFlag and
 * posts it to the base class's main handler. handleMessage then parses the JSON, appends the items
 * to mDatas and refreshes the views on the main thread.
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

import com.fenlator.karrobot.R;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.util.JsonTool;
import com.altemex.karrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.karrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.ui.geling.GelingBean.GeLingResponseBean;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class GeLingSearchListShowFragment extends AppBaseFragment {
    private static final String TAG = "GeLingShowFragment";

    @Bind(R.id.rlvXiMaLaYaAudioShowMain)
    RecyclerView rlvXiMaLaYaAudioShowMain;//搜索结果列表
    @Bind(R.id.imgAlbumImg)
    RoundedImageView imgAlbumImg;//图像
    @Bind(R.id.tvAlbumName)
    TextView tvAlbumName;//专辑名称
    @Bind(R.id.iv_back)
    ImageView iv_back;
    /**
     * Holds which request kind is outstanding, so the shared callback knows which message code to
     * send back to handleMessage.
     */
    private int albumIdFlag;
    // 根据应用发送请求的ID
    private static final int GET_AUDIO_BY_ALBUMID = 100041;
    private static final int UPDATE_AUDIO_BY_ALBUMID = 100042;

    private CommonAdapter commonAdapterSearchMain;

    private String albumId;
    private GeLingBookInfo.ResultBean.BookBean.ListBean book;
    private KarXiMaLaYaManager mKarXiMaLaYaManager;
    /**
     * Handler on the main looper, used only to delay the paging update by 500 ms.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Page size used both for the server query and for slicing mDatas into adapter pages.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Every audio item received so far, in arrival order; the row positions from the adapter are
     * used as indexes into it.
     */
    private ArrayList<Audio> mDatas = new ArrayList<Audio>();


    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_list_show;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Expects a serializable "book" argument; without it book is null and the next line
        // throws.
        book = (GeLingBookInfo.ResultBean.BookBean.ListBean) getArguments().getSerializable("book");
        albumId = String.valueOf(book.getBookId());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
        getToolBarContainer().setVisibility(View.GONE);//设置标题是否显示，不显示

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        rlvXiMaLaYaAudioShowMain.setLayoutManager(mLinearLayoutManager);
        mKarXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        Log.d("tyz123", "albumId = " + albumId);
        // Builds the adapter and starts the first request, so the layout manager and
        // mKarXiMaLaYaManager must already be set above.
        initData();
    }

    /**
     * Runs on the main thread from handleMessage once the first page arrives, and replaces the
     * whole adapter list with that page.
     */
    private void initView(List<Audio> list) {
        imgAlbumImg.setCornerRadius(5.0F);
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(book.getCoverImg(), imgAlbumImg, R.drawable.icon_test);
        tvAlbumName.setText(book.getBookName());
        commonAdapterSearchMain.updateAndResetList(list);
    }

    private void initData() {
        // mDatas is still empty here, so the adapter starts with no rows and the last argument,
        // true only for a full page of 10, is false.
        commonAdapterSearchMain = new CommonAdapter<Audio>(getContext(), R.layout.item_ximalaya_search_item_content, getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the player only when the online status is 1, passing it the whole mDatas
                // list plus the tapped item and its index.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(GeLingSearchListShowFragment.this, mDatas, mDatas.get(position), position, PlayListEnum.ALBUM.getType(), Constant.GELING);
                } else {
                    Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
                }
            }
        }, (getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) ? true : false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, Audio audio) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvItemMoreItemTwoCenterTopName, audio.getTitle());
                    recylerViewHolder.setImageBitmapUri(R.id.civItemMoreItemTwoNormal, audio.getImgUrl());
                }
            }
        };
        rlvXiMaLaYaAudioShowMain.setAdapter(commonAdapterSearchMain);

        // The flag is set before the request starts because the callback reads it later to tag the
        // reply as the first page.
        albumIdFlag = GET_AUDIO_BY_ALBUMID;
        queryAudioListByAlbumId(albumId, 1, uniKarInnerCallback);
    }
    /**
     * Appends a slice of mDatas to the adapter. A slice of exactly 10 items passes true, a shorter
     * slice passes false, and an empty slice passes null with false.
     */
    private void updateRecyclerView(int startPosition, int endPosition) {
        final List<Audio> datas = getDatas(startPosition, endPosition);
        if (datas.size() > 0) {
            if (datas.size() == 10) {
                commonAdapterSearchMain.updateList(datas, true);
            } else {
                commonAdapterSearchMain.updateList(datas, false);
            }
        } else {
            commonAdapterSearchMain.updateList(null, false);
        }
    }

    /**
     * Copies items from startPosition up to, but not including, endPosition, and stops early at
     * the end of mDatas. For example, with 23 items getDatas(20, 30) returns the items at 20, 21
     * and 22, and getDatas(30, 40) returns an empty list.
     */
    private List<Audio> getDatas(int startPosition, int endPosition) {
        List<Audio> newDatas = new ArrayList<Audio>();
        int count = startPosition;
        while (count < endPosition) {
            if (count < mDatas.size()) {
                newDatas.add(mDatas.get(count));
            } else {
                break;
            }
            ++count;
        }
        return newDatas;
    }

    /**
     * 请求信息回调
     */
    UniKarInnerCallback uniKarInnerCallback = new UniKarInnerCallback() {

        @Override
        public void onResult(KarResult result) {
            // Both outcomes cancel the manager's callback first. A result is then handed to the
            // main thread because views may only be changed there.
            mKarXiMaLaYaManager.cancelCallback();
            if (albumIdFlag == GET_AUDIO_BY_ALBUMID) {
                Message message = Message.obtain();
                message.what = GET_AUDIO_BY_ALBUMID;
                message.obj = result.getOrigResult();
                getMainHandler().sendMessage(message);
            } else if (albumIdFlag == UPDATE_AUDIO_BY_ALBUMID) {
                Message message = Message.obtain();
                message.what = UPDATE_AUDIO_BY_ALBUMID;
                message.obj = result.getOrigResult();
                getMainHandler().sendMessage(message);
            }
        }

        @Override
        public void onError(KarError error) {
            mKarXiMaLaYaManager.cancelCallback();
        }
    };

    /**
     * Runs the query on a ThreadUtils worker so the main thread is not blocked; the reply arrives
     * through the given callback with PAGE_COUNT as the page size.
     */
    private void queryAudioListByAlbumId(final String albumId, final int pageIndex, final UniKarInnerCallback uniKarInnerCallback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                mKarXiMaLaYaManager.queryAudioListByAlbumId(albumId, PAGE_COUNT, pageIndex, 2, uniKarInnerCallback);
            }
        });
    }

    /**
     * 事件统一接收处理地点
     */
    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case GET_AUDIO_BY_ALBUMID:
                // The reply is a JSON string; its list is both appended to mDatas and shown as the
                // adapter's full list.
                GeLingResponseBean geLingResponseBean = JsonTool.fromJson((String) message.obj, GeLingResponseBean.class);
                mDatas.addAll(geLingResponseBean.getList());
                initView(geLingResponseBean.getList());//设置封面、名称和列表
                // Stamps every item in mDatas, not only the new page, with the album id converted
                // back to a long.
                for (Audio audio : mDatas) {
                    audio.setAlbumId(Long.parseLong(albumId));
                }
                break;
            case UPDATE_AUDIO_BY_ALBUMID:
                final GeLingResponseBean geLingResponseBean2 = JsonTool.fromJson((String) message.obj, GeLingResponseBean.class);
                // After 500 ms, uses the position the adapter reports as the start of the next
                // ten-item slice of mDatas and appends that slice.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int currentPosition = commonAdapterSearchMain.getRealLastPosition();
                        updateRecyclerView(currentPosition, currentPosition + 10);
                    }
                }, 500);

                break;
        }
    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The back button is the only view handled, and tapping it closes the hosting activity.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }
}
