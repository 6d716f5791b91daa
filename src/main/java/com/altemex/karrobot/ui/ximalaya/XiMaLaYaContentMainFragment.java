/*
 * Shows a horizontal row of audio categories above a paged vertical list of albums for the
 * selected category. Network calls run on ThreadUtils workers and are sent back as Messages that
 * handleMessage handles by code. The category load triggers the first album query, whose reply
 * builds both adapters; later replies either append a page or replace the list. Paging advances
 * mPageIndex when scrolling stops at the list end, and a tab or category change starts over
 * through resetDataAndGetNewDatas. mRequestGeneration is captured with each query and echoed in
 * arg2, so paging replies from before a reset can be ignored.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.karrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.karrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XiMaLaYaContentMainFragment extends AppBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Message codes. An album query reply is sent with its own code, or as UPDATE_ALBUMS_ERR with
     * the original code in arg1 when the result is null or empty.
     */
    private static final int GET_CATEGORYS_LIST = 100015;
    private static final int GET_ALBUMS_LIST = 100016;
    private static final int UPDATE_ALBUMS_LIST = 100017;
    private static final int UPDATE_ALBUMS_CHANGE = 100018;
    private static final int UPDATE_ALBUMS_ERR = 100020;
    /**
     * Values of mTypeFlag, the first argument of every album query: the play-more tab is 1 and the
     * new tab is 2.
     */
    private static final int TYPE_FLAG_PLAY_MORE = 1;
    private static final int TYPE_FLAG_MORE_NEW = 2;

    private CommonAdapter commonAdapterTitle;
    private CommonAdapter commonAdapterContent;
    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titleDatas;
    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> contentDatas;

    private KarXiMaLaYaManager karXiMaLaYaManager;

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rlvXiMaLaYaTitle)
    RecyclerView rlvXiMaLaYaTitle;
    @Bind(R.id.rlvXiMaLaYaContent)
    RecyclerView rlvXiMaLaYaContent;
    @Bind(R.id.rlXiMaLaYaContentSearch)
    RelativeLayout rlXiMaLaYaContentSearch;
    @Bind(R.id.tvXiMaLaYaPlayMore)
    TextView tvXiMaLaYaPlayMore;
    @Bind(R.id.tvXiMaLaYaMoreNew)
    TextView tvXiMaLaYaMoreNew;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;
    //底部加载数据的Item位置
    private int mLastVisibleItemPosition;
    /**
     * Bound to the main looper so the delayed list refreshes posted in handleMessage run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final int PAGE_COUNT = 10;                  //每页获取数据条数
    private int mPageIndex = 1;            //默认当前页码
    private int mCurrentCategoryId = 0;     //当前选中的分类
    private int mTypeFlag = 1;         //数据获取类型
    private int mRequestGeneration = 0;    //每次重置列表时递增

    public XiMaLaYaContentMainFragment() {
        // Required empty public constructor
    }

    public static XiMaLaYaContentMainFragment newInstance(String param1, String param2) {
        XiMaLaYaContentMainFragment fragment = new XiMaLaYaContentMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the toolbar, sets the two layout managers and creates the manager object before
     * getCategorysList starts the load chain that uses it; the adapters are not built here but
     * only once the first album page arrives.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);

        LinearLayoutManager classManager = new LinearLayoutManager(getContext());
        classManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvXiMaLaYaTitle.setLayoutManager(classManager);

        LinearLayoutManager recyclerManager = new LinearLayoutManager(getContext());
        rlvXiMaLaYaContent.setLayoutManager(recyclerManager);

        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        getCategorysList();
    }

    /**
     * Runs on every GET_ALBUMS_LIST reply and creates new adapters each time, so the category row
     * does not appear until an album page has loaded. The content adapter starts with the first
     * PAGE_COUNT items of contentDatas.
     */
    private void initView() {
        tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
        commonAdapterTitle = new CommonAdapter<XiMaLaYaCategoryInfo.ResultBean.ListBean>(getContext()
                , R.layout.item_title_textview, titleDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(final int position) {
                Log.d(TAG, "commonAdapterTitle position = " + position);
                // Single selection: every flag is cleared first so that only the tapped category
                // is marked, and the adapter redraws the underline from isSelected.
                for (XiMaLaYaCategoryInfo.ResultBean.ListBean data : titleDatas) {
                    data.setSelected(false);
                }
                titleDatas.get(position).setSelected(true);
                commonAdapterTitle.updateAndResetList(titleDatas);
                // Choosing a category always returns to the play-more tab, so the tab colors are
                // reset to match before the reload.
                mTypeFlag = 1;
                tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
                tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
                resetDataAndGetNewDatas(titleDatas.get(position).getId());
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaCategoryInfo.ResultBean.ListBean titleDatas) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvGLChina, titleDatas.getName());
                    recylerViewHolder.setViewState(R.id.viewGLChina, (titleDatas.isSelected() ? View.VISIBLE : View.INVISIBLE));
                }
            }
        };
        rlvXiMaLaYaTitle.setAdapter(commonAdapterTitle);

        commonAdapterContent = new CommonAdapter<XiMaLaYaAlbumsInfo.ResultBean.ListBean>(getContext()
                , R.layout.item_ximalaya_content_item_content,
                getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(final int position) {
                Log.d(TAG, "commonAdapterContent position = " + position);
                Bundle bundle = new Bundle();
                Log.d("tyz123", "commonAdapterContent position = " + position);
                // The position indexes contentDatas directly, so the adapter's items must stay in
                // the same order as contentDatas; the album is passed as a Serializable extra
                // named data.
                bundle.putSerializable("data", (Serializable) contentDatas.get(position));
                ActivityUtils.startActivity(XiMaLaYaContentMainFragment.this, XiMaLaYaSearchListShowFragment.class, bundle);
            }
        }, getDatas(0, PAGE_COUNT).size() >= 10) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaAlbumsInfo.ResultBean.ListBean contentDatas) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvXMLYContentItemTopName, contentDatas.getAlbumTitle());
                    recylerViewHolder.setImageBitmapUri(R.id.imgXMLYContentItem, contentDatas.getCoverMiddle());
                }
            }
        };
        rlvXiMaLaYaContent.setAdapter(commonAdapterContent);
        // Paging is enabled only when the first page is full; with 7 albums the listener is never
        // added and no further page is requested.
        if (getDatas(0, PAGE_COUNT) != null && getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            rlvXiMaLaYaContent.addOnScrollListener(monScrollListener);
        }
    }

    /**
     * Takes the slice of contentDatas between the two indexes and tells the adapter whether
     * another page may follow. For example, with 15 albums updateRecyclerView(10, 20) gets 5
     * items, fewer than PAGE_COUNT, so it passes false; an empty slice passes null.
     */
    private void updateRecyclerView(int fromIndex, int toIndex) {
        List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> datas = getDatas(fromIndex, toIndex);
        if (datas.size() > 0) {
            if (datas.size() == PAGE_COUNT) {   //每页10条数据
                commonAdapterContent.updateList(datas, true);
            } else {   //最后一页，不到10条数据，隐藏闪烁提示，防止重复加载数据
                commonAdapterContent.updateList(datas, false);
            }
        } else {
            commonAdapterContent.updateList(null, false);
        }
    }

    /**
     * Copies the range and skips indexes past the end, so it returns a shorter or empty list
     * instead of throwing; contentDatas must not be null.
     */
    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> getDatas(int fromIndex, int toIndex) {
        List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> newDatas = new ArrayList<>();
        for (int i = fromIndex; i < toIndex; i++) {
            if (i < contentDatas.size()) {
                newDatas.add(contentDatas.get(i));
            }
        }
        return newDatas;
    }

    /**
     * 滚动监听
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) { //线性布局
                // Recorded on every state change, so the idle check below uses the position where
                // scrolling ended.
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {  //滑动停止状态
                // Two end tests, chosen by isFadeTips. With a count of 10 and the flag false,
                // stopping at position 9 (9 + 1 == 10) loads the next page; with the flag true,
                // position 8 triggers it. mPageIndex is incremented before the query.
                if (!commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {
                    queryAlbumsList(UPDATE_ALBUMS_LIST, mCurrentCategoryId, ++mPageIndex);
                }
                if (commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {
                    queryAlbumsList(UPDATE_ALBUMS_LIST, mCurrentCategoryId, ++mPageIndex);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void initXiMaLaYaClassListView() {
        initView();
    }

    /**
     * Runs the blocking category fetch off the UI thread and posts the list, which may be null or
     * empty, as GET_CATEGORYS_LIST.
     */
    private void getCategorysList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> baseInfoList = karXiMaLaYaManager.getCategorysList();
                Message msg = Message.obtain();
                msg.what = GET_CATEGORYS_LIST;
                msg.obj = baseInfoList;
                getMainHandler().sendMessage(msg);
            }
        });
    }

    private void queryAlbumsList(final int code, final int categoryID, final int pageIndex) {
        // Captured now, on the calling thread, so the reply can be compared with any reset that
        // happens while the query runs.
        final int generation = mRequestGeneration;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // mTypeFlag is read when the worker runs, not when queryAlbumsList is called.
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> baseInfoList = karXiMaLaYaManager.queryAlbumsListByCategorys(mTypeFlag,
                        String.valueOf(categoryID), PAGE_COUNT, pageIndex);
                if (baseInfoList != null && baseInfoList.size() > 0) {
                    Message msg = Message.obtain();
                    msg.what = code;
                    msg.obj = baseInfoList;
                    msg.arg2 = generation;
                    getMainHandler().sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = UPDATE_ALBUMS_ERR;
                    msg.arg1 = code;
                    msg.arg2 = generation;
                    getMainHandler().sendMessage(msg);
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // An empty next page only stops paging; any other empty or failed album query hides
            // the list and shows the empty view.
            case UPDATE_ALBUMS_ERR:
                if (msg.arg1 == UPDATE_ALBUMS_LIST) {
                    // A failure older than mRequestGeneration changes nothing, so the failed page
                    // of an old list cannot end paging on a list that was reset since.
                    if (msg.arg2 == mRequestGeneration) {
                        commonAdapterContent.updateList(null, false);
                    }
                    break;
                }
                tv_empty_content.setVisibility(View.VISIBLE);
                rlvXiMaLaYaContent.setVisibility(View.GONE);
                break;
            case GET_CATEGORYS_LIST:
                // If the category list is null or empty the method returns, no album query starts,
                // and neither list is ever built.
                titleDatas = (ArrayList<XiMaLaYaCategoryInfo.ResultBean.ListBean>) msg.obj;
                if (titleDatas == null || titleDatas.size() == 0) {
                    Log.d(TAG, "titleDatas is empty!!");
                    return;
                }
                // The first category becomes the selection, and page mPageIndex (1 on first load)
                // is requested with GET_ALBUMS_LIST so that its reply builds the adapters.
                mCurrentCategoryId = titleDatas.get(0).getId();
                titleDatas.get(0).setSelected(true);
                queryAlbumsList(GET_ALBUMS_LIST, mCurrentCategoryId, mPageIndex);
                break;
            case GET_ALBUMS_LIST:
                // Replaces contentDatas with the reply list; initXiMaLaYaClassListView then
                // rebuilds both adapters around it.
                contentDatas = (ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) msg.obj;
                tv_empty_content.setVisibility(View.GONE);
                rlvXiMaLaYaContent.setVisibility(View.VISIBLE);
                initXiMaLaYaClassListView();
                break;
            case UPDATE_ALBUMS_LIST:
                // Drops pages requested before the last reset. After a reset raises the generation
                // from 0 to 1, a page-2 reply tagged 0 is ignored instead of appended.
                if (msg.arg2 != mRequestGeneration) {
                    break;
                }
                contentDatas.addAll((ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) msg.obj);
                tv_empty_content.setVisibility(View.GONE);
                rlvXiMaLaYaContent.setVisibility(View.VISIBLE);
                // After half a second the next slice is shown, starting at the adapter's
                // getRealLastPosition and spanning PAGE_COUNT items of contentDatas.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterContent.getRealLastPosition(),
                                commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);
                break;
            case UPDATE_ALBUMS_CHANGE:
                // resetDataAndGetNewDatas has already cleared contentDatas, so after this append
                // it holds only the new first page, which is shown from index 0 once the adapter
                // is reset.
                contentDatas.addAll((ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) msg.obj);
                commonAdapterContent.resetDatas();
                tv_empty_content.setVisibility(View.GONE);
                rlvXiMaLaYaContent.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(0, PAGE_COUNT);
                    }
                }, 500);
                break;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_main;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }


    @OnClick({R.id.iv_back, R.id.tvXiMaLaYaPlayMore, R.id.tvXiMaLaYaMoreNew,
            R.id.rlXiMaLaYaContentSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.tvXiMaLaYaPlayMore:
                if (mTypeFlag == TYPE_FLAG_PLAY_MORE) {
                    return;
                }
                tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
                tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
                mTypeFlag = TYPE_FLAG_PLAY_MORE;
                resetDataAndGetNewDatas(mCurrentCategoryId);
                break;
            case R.id.tvXiMaLaYaMoreNew:
                if (mTypeFlag == TYPE_FLAG_MORE_NEW) {
                    return;
                }
                tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_black));
                tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_blue));
                mTypeFlag = TYPE_FLAG_MORE_NEW;
                resetDataAndGetNewDatas(mCurrentCategoryId);
                break;
            case R.id.rlXiMaLaYaContentSearch:
                ActivityUtils.startActivity(this, XiMaLaYaSearchFragment.class);
                break;
        }
    }

    /**
     * Starts a fresh list with page 1, a new generation so paging replies still in flight are
     * ignored, and the chosen category. If no album page has ever loaded, contentDatas is null and
     * the adapters do not exist yet, so the query uses GET_ALBUMS_LIST to build them. Otherwise
     * the list is cleared in place and refilled through UPDATE_ALBUMS_CHANGE.
     */
    private void resetDataAndGetNewDatas(int categoryID) {
        mPageIndex = 1;
        mRequestGeneration++;
        mCurrentCategoryId = categoryID;
        if (contentDatas == null) {
            queryAlbumsList(GET_ALBUMS_LIST, mCurrentCategoryId, mPageIndex);
            return;
        }
        contentDatas.clear();
        queryAlbumsList(UPDATE_ALBUMS_CHANGE, mCurrentCategoryId, mPageIndex);
    }
}
