/*
 * Shows a paged list of album entries for the category whose id comes in the fragment arguments,
 * fetching pages of 10 on a background thread. queryAlbumsList sends each result as a Message to
 * handleMessage. handleMessage stores the entries in contentDatas and hands a slice of that list,
 * cut by getDatas, to the adapter through updateRecyclerView. Scrolling to the end asks for the
 * next page. An UpdageXimalayaBean event with the same title id switches the type flag and
 * restarts from page 1. mPageIndex, mPageLoading and mLoadGeneration tie these paths together, so
 * scroll paging sends one request at a time and stale paging results are dropped.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.karrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.karrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.ui.geling.LazyFragment;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 详细专辑列表的界面(右边)
 */
public class XimalayaContentFragment extends LazyFragment {
    @Bind(R.id.ximalaya_recylerlist)
    RecyclerView ximalayaRecylerlist;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    // 首次获取专辑列表
    private static final int GET_ALBUMS_LIST = 100016;
    // 更新专辑列表
    private static final int UPDATE_ALBUMS_LIST = 100017;
    // 更新专辑列表
    private static final int UPDATE_ALBUMS_CHANGE = 100018;
    // 加载专辑出错
    private static final int UPDATE_ALBUMS_ERR = 100020;
    /**
     * Default type flag until a matching event replaces it. It is passed as the first argument of
     * queryAlbumsListByCategorys.
     */
    private static final int TYPE_FLAG_PLAY_MORE = 1;
    // 右侧Adapter和数据的集合对象
    private CommonAdapter commonAdapterContent;
    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> contentDatas = new ArrayList<>();
    private KarXiMaLaYaManager karXiMaLaYaManager;
    private int titleId;
    /**
     * Serves as both the page size in each query and the slice size for the adapter. A slice of
     * exactly this many items tells the adapter more may follow.
     */
    private final int PAGE_COUNT = 10;
    private int mTypeFlag = TYPE_FLAG_PLAY_MORE;
    /**
     * Page number, starting at 1, sent with each query. The scroll listener pre-increments it, and
     * a type change resets it to 1.
     */
    private int mPageIndex = 1;
    // 是否有滚动翻页请求正在进行
    private boolean mPageLoading;
    // 类型切换后递增，用于丢弃旧请求的结果
    private int mLoadGeneration;
    /**
     * Main-looper handler, used here only for the 500 ms delayed refresh after a type change.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());

    /**
     * Puts the category id into the arguments, where initView reads it back into titleId.
     */
    public static XimalayaContentFragment newInstance(int id) {
        XimalayaContentFragment fragmentphoto = new XimalayaContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.XIMALAYA_TITLEID, id);
        fragmentphoto.setArguments(bundle);
        return fragmentphoto;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_content;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The manager must exist before any query runs, because the worker Runnable calls it.
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        getToolBarContainer().setVisibility(View.GONE);
        initXiMaLaYaClassListView();
        if (getArguments() != null) {
            // Falls back to -1 when the key is missing. With no arguments at all, titleId keeps
            // its default of 0.
            titleId = getArguments().getInt(Constant.XIMALAYA_TITLEID, -1);
        }
    }

    @Override
    public void onLazyLoad() {
        // The first load uses the current mPageIndex, which is 1 unless paging has already
        // advanced it.
        queryAlbumsList(GET_ALBUMS_LIST, titleId, mPageIndex);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Subscribe
    public void onEvent(UpdageXimalayaBean data) {
        // The type flag is taken only from events for this fragment's title.
        if (titleId == data.getTitleId()) {
            // Bumping the generation gives old-type paging results and errors a stale arg1, so
            // handleMessage ignores them. Clearing mPageLoading lets scrolling ask for pages
            // again, and the list is emptied before page 1 of the new type is requested.
            mTypeFlag = data.getTypeFlag();
            mLoadGeneration++;
            mPageLoading = false;
            mPageIndex = 1;
            contentDatas.clear();
            queryAlbumsList(UPDATE_ALBUMS_CHANGE, titleId, mPageIndex);
        }
    }

    /**
     * Runs off the main thread and reads mTypeFlag when it runs. A null or empty result posts
     * UPDATE_ALBUMS_ERR, which shows the empty view only when no pages are loaded.
     */
    private void queryAlbumsList(final int flag, final int titleId, final int pageIndex) {
        // Captured on the calling thread, so the message reports the generation at request time.
        // For example, a page 3 request sent at generation 0 that returns after a type change
        // (generation 1) carries arg1 0 and is discarded.
        final int generation = mLoadGeneration;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> listBeen = karXiMaLaYaManager.queryAlbumsListByCategorys(mTypeFlag, String.valueOf(titleId), PAGE_COUNT, pageIndex);
                // A null result and an empty result are handled the same way; both become
                // UPDATE_ALBUMS_ERR.
                if (listBeen != null && listBeen.size() > 0) {
                    //获取到数据后更新 Recycleview
                    Message message = Message.obtain();
                    message.what = flag;
                    message.arg1 = generation;
                    message.obj = listBeen;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = UPDATE_ALBUMS_ERR;
                    message.arg1 = generation;
                    getMainHandler().sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_ALBUMS_LIST: {// 首次获取专辑列表
                // Assigns the returned list object itself to contentDatas, so later addAll calls
                // append to that same list.
                contentDatas = (ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) msg.obj;
                tvEmptyContent.setVisibility(View.GONE);
                ximalayaRecylerlist.setVisibility(View.VISIBLE);
                // Pushes the slice of up to 10 items starting at the adapter's
                // getRealLastPosition().
                updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
            }
            break;
            case UPDATE_ALBUMS_LIST: {// 更新专辑列表
                // Drops a page from before the last type change without touching mPageLoading,
                // which onEvent has already reset.
                if (msg.arg1 != mLoadGeneration) {
                    break;
                }
                mPageLoading = false;
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> listBean = (ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) msg.obj;
                contentDatas.addAll(listBean);
                tvEmptyContent.setVisibility(View.GONE);
                ximalayaRecylerlist.setVisibility(View.VISIBLE);
                updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
            }
            break;
            case UPDATE_ALBUMS_CHANGE: {// 更新专辑列表
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> listBean = (ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) msg.obj;
                contentDatas.addAll(listBean);
                // Clears the adapter's shown data first. The delayed call below then shows
                // contentDatas positions 0 to 9 of the new type.
                commonAdapterContent.resetDatas();
                tvEmptyContent.setVisibility(View.GONE);
                ximalayaRecylerlist.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(0, PAGE_COUNT);
                    }
                }, 500);
            }
            break;
            case UPDATE_ALBUMS_ERR:
                if (msg.arg1 != mLoadGeneration) {
                    break;
                }
                mPageLoading = false;
                // An empty or failed page after earlier pages keeps the list visible. The empty
                // text replaces the list only when nothing is loaded.
                if (contentDatas.isEmpty()) {
                    tvEmptyContent.setVisibility(View.VISIBLE);
                    ximalayaRecylerlist.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initXiMaLaYaClassListView() {
        // 右侧内容的适配器 并设置 刷新图片
        ximalayaRecylerlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        // When contentDatas is empty, getDatas(0, 10) is empty and the last constructor argument
        // is false. Rows arrive later through updateList.
        commonAdapterContent = new CommonAdapter<XiMaLaYaAlbumsInfo.ResultBean.ListBean>(
                getContext(),
                R.layout.item_ximalaya_content_item_content,
                getDatas(0, 10), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterContent position = " + position);
                Bundle bundle = new Bundle();
                Log.d("tyz123", "commonAdapterContent position = " + position);
                // position indexes contentDatas directly. The entry is cast to Serializable so it
                // can travel in the Bundle to the opened screen.
                bundle.putSerializable("data", (Serializable) contentDatas.get(position));
                ActivityUtils.startActivity(XimalayaContentFragment.this, XiMaLaYaSearchListShowFragment.class, bundle);
            }
        }, getDatas(0, 10).size() >= 10) {
            @Override
            public void convert(final RecyclerView.ViewHolder holder, final XiMaLaYaAlbumsInfo.ResultBean.ListBean bean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder
                            .setText(R.id.tvXMLYContentItemTopName, bean.getAlbumTitle());
                    recylerViewHolder
                            .setImageBitmapUri(R.id.imgXMLYContentItem, bean.getCoverMiddle());

                    RoundedImageView imgXMLYContentItem = (RoundedImageView) recylerViewHolder.getView(R.id.imgXMLYContentItem);
                    imgXMLYContentItem.setCornerRadius(8.0F);
                }
            }
        };
        ximalayaRecylerlist.setAdapter(commonAdapterContent);
        ximalayaRecylerlist.addOnScrollListener(monScrollListener);
    }

    /**
     * 右侧专辑容器Adapter的数据源(展示范围0--9，刷新之后变成10--19)
     */
    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> getDatas(int index, int end) {
        // Positions past the end of contentDatas are skipped, so the result can be shorter than
        // end minus index. With 13 items, getDatas(0, 10) returns positions 0 to 9 and
        // getDatas(10, 20) returns 10 to 12.
        List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> listBeanList = new ArrayList<>();
        for (int i = index; i < end; i++) {
            if (i < contentDatas.size()) {
                listBeanList.add(contentDatas.get(i));
            }
        }
        return listBeanList;
    }

    // 当前显示的最后一条(下面界面listview滚动的时候用到)
    private int mLastVisibleItemPosition;
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // Recorded on every scroll-state change and read when scrolling stops.
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!commonAdapterContent.isFadeTips()) {
                    // Fires when the last visible position is the adapter's last item, e.g.
                    // position 9 of 10. mPageLoading blocks a second request until the page
                    // arrives, its error arrives, or a type change resets the flag.
                    if (!mPageLoading && mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {
                        mPageLoading = true;
                        queryAlbumsList(UPDATE_ALBUMS_LIST, titleId, ++mPageIndex);
                    }
                }
                if (commonAdapterContent.isFadeTips()) {
                    // When isFadeTips() is true, the trigger comes one item earlier: the last
                    // visible position plus 2 must equal getItemCount(), e.g. position 8 of 10.
                    if (!mPageLoading && mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {
                        mPageLoading = true;
                        queryAlbumsList(UPDATE_ALBUMS_LIST, titleId, ++mPageIndex);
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
     * 更新右侧的内容栏Adapter数据
     */
    private void updateRecyclerView(int start, int end) {
        List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> newDatas = getDatas(start, end);
        // The slice size decides the has-more flag. Exactly 10 items pass true, 1 to 9 pass false,
        // and an empty slice passes null with false; e.g. getDatas(10, 20) over 13 items gives 3,
        // so false.
        if (newDatas.size() > 0) {
            // 刷新结束
            if (newDatas.size() == PAGE_COUNT) {
                commonAdapterContent.updateList(newDatas, true);
            } else {
                // 没有更多数据
                commonAdapterContent.updateList(newDatas, false);
            }
        } else {
            // 如果没有下一页了，隐藏
            commonAdapterContent.updateList(null, false);
        }
    }
}
