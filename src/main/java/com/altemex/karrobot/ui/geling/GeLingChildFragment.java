/*
 * Shows a paged list of book entries for one tab position, with each position mapped to a phase,
 * subject and grade filter. Loading starts in onLazyLoad and continues through load-more; each
 * load goes through searchDetailedList, which queries KarGeLingManager and passes the result to
 * refreshView or noData. The page number, the filter ids and the contentDatas list read by the
 * adapter are kept in fields shared by these paths. EventBus events reset the filters and reload
 * from page 1, and each result is posted back out on the same bus.
 */
package com.altemex.karrobot.ui.geling;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingSoundBooks;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.ui.geling.Adapter.GelingChildAdapter;
import com.altemex.karrobot.ui.geling.GelingBean.GelingUpdateBean;
import com.altemex.karrobot.ui.geling.GelingBean.TitleUnselect;
import com.altemex.karrobot.ui.geling.GelingPresenter.GelingSoundChildView;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.base.BasePresenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeLingChildFragment extends LazyFragment implements GelingSoundChildView{

    @Bind(R.id.geling_recylerlist)
    RecyclerView gelingRecylerlist;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @Bind(R.id.geling_child_refresh)
    XRefreshView refreshView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> contentDatas=new ArrayList<>();
    GelingChildAdapter adapter;
    private KarGeLingManager karGeLingManager;
    private int mGradeId = 1;
    private int mPhaseId = 1;
    private int mSubjectId = 1;
    /**
     * These filter values are sent with every query; the grade, version and semester are later
     * overwritten by GelingUpdateBean events.
     */
    private int mSemesterId =0;//默认传0
    private int mVersionId =0;
    public static int LANGUAGE_CHINESE = 1;
    public static int LANGUAGE_ENGLISH = 3;
    public static int MIDLE_SCHOLLE = 2;
    public static int PRIMARY_SCHOOL = 1;
    private int position;
    /**
     * One-based page number, advanced by load-more and rolled back when that page's request fails
     * or returns nothing.
     */
    private int mPageIndex=1;
    private final int PAGE_COUNT=20;

    public GeLingChildFragment() {
        // Required empty public constructor
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolBarContainer().setVisibility(View.GONE);
        karGeLingManager = new KarGeLingManager(getContext());
        // init must run before the position is applied, because it creates the adapter that the
        // later loads and lifecycle callbacks use.
        init();
        if(getArguments()!=null){
            // Without arguments the position stays 0, which initPosition would leave on the
            // default filters.
            position = getArguments().getInt(Constant.POSITION, 0);
            if(position==1){
                mSemesterId=0;
            }
            initPosition();
        }

    }
    private void init() {
        LinearLayoutManager mLinearLayoutManager=new LinearLayoutManager(getContext());
        gelingRecylerlist.setLayoutManager(mLinearLayoutManager);
        adapter=new GelingChildAdapter(contentDatas,this);
        gelingRecylerlist.setAdapter(adapter);
        // Only load-more is used; pull-down refresh is turned off, and the other listener
        // callbacks are left empty.
        refreshView.setPullRefreshEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: while page 1 is shown, load-more raises the index to 2 and requests 20
                // items from page 2 with the current version id.
                mPageIndex++;
                searchDetailedList(mPageIndex,PAGE_COUNT,""+mVersionId);

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }
    private void searchDetailedList(final int pageIndex, final int pageSize, final String mVersionId) {
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // A null reply is replaced with an empty GeLingBookInfo so the callback still runs
                // and takes the no-result branch.
                GeLingBookInfo   bookInfo = karGeLingManager.queryBookList(mGradeId, mPhaseId, mSubjectId, pageSize, pageIndex, mVersionId, mSemesterId);
                if(bookInfo==null){
                    bookInfo=new GeLingBookInfo();
                }
                e.onNext(bookInfo);
            }
        }, new Utils.RxCallBack<GeLingBookInfo>() {
            @Override
            public void Success(GeLingBookInfo bean) {
                if(bean.getResult()!=null){
                    refreshView(bean);
                }else{
                    // The index is rolled back only if it still matches this request, so a failed
                    // page 2 returns mPageIndex to 1 and the next load-more asks for page 2 again.
                    // If an event has already reset it to 1, the values no longer match and
                    // nothing changes.
                    if(pageIndex>1&&pageIndex==mPageIndex)mPageIndex--;
                    noData();
                }
            }

            @Override
            public void Fail(String bean) {
                if(pageIndex>1&&pageIndex==mPageIndex)mPageIndex--;
                noData();

            }

            @Override
            public void error(String mag) {
                if(pageIndex>1&&pageIndex==mPageIndex)mPageIndex--;
                noData();
            }
        });
    }

    @Override
    public void showBookList(KarResponseInfo<GelingSoundBooks> bean) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list on return to the foreground and ends any load-more spinner left
        // running.
        adapter.notifyDataSetChanged();
        refreshView.stopLoadMore();
    }
    /**
     * The position is stored in the arguments and read back in initView to choose the filters.
     */
    public static GeLingChildFragment newInstance(int position) {
        GeLingChildFragment fragment = new GeLingChildFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(Constant.POSITION,position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onLazyLoad() {
        // The first load always requests version "0", whatever mVersionId holds.
        searchDetailedList(mPageIndex,PAGE_COUNT,"0");
    }
    public void refreshView(GeLingBookInfo bean) {
        // Page 1 replaces the list; any later page is appended to it.
        if(mPageIndex==1){
            contentDatas.clear();
        }
        contentDatas.addAll(bean.getResult().getBook().getList());
        adapter.notifyDataSetChanged();
        // Tabs that are not visible to the user update their data but return here, so they post no
        // event and leave the footer and the empty view unchanged.
        if(!getUserVisibleHint()){
            return;
        }
        EventBus.getDefault().post(bean);
        //已全部加载时关闭上拉加载
        if(contentDatas.size()==bean.getResult().getBook().getTotal()){
            refreshView.setPullLoadEnable(false);
        }else {
            refreshView.setPullLoadEnable(true);
        }

        refreshView.stopLoadMore();
        if(contentDatas.size()>0){
            tvEmptyContent.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }else {
            refreshView.setVisibility(View.GONE);
            tvEmptyContent.setVisibility(View.VISIBLE);
        }
    }

    private void initPosition() {
        // Positions 1 and 2 select primary grade 1 and positions 3 and 4 select middle-school
        // grade 7, Chinese or English; any other value keeps the current filters.
        switch (position) {
            case 1:
                //小一语文
                mPhaseId = PRIMARY_SCHOOL;
                mSubjectId = LANGUAGE_CHINESE;
                mGradeId = 1;
                break;
            case 2:
                //小一英语
                mPhaseId = PRIMARY_SCHOOL;
                mSubjectId = LANGUAGE_ENGLISH;
                mGradeId = 1;
                break;
            case 3:
                //初一语文
                mPhaseId = MIDLE_SCHOLLE;
                mSubjectId = LANGUAGE_CHINESE;
                mGradeId = 7;
                break;
            case 4:
                //初一英语
                mPhaseId = MIDLE_SCHOLLE;
                mSubjectId = LANGUAGE_ENGLISH;
                mGradeId = 7;
                break;
            default:
                break;
        }

    }
    @Subscribe
    public void onEvent(GelingUpdateBean updateBean){
        //只接收本页的开来请求
        if(getUserVisibleHint()){
            mGradeId = updateBean.getGradeId();
            mVersionId = updateBean.getVersionId();
            mSemesterId = updateBean.getTermId();
            // Restarting at page 1 makes refreshView replace the list instead of appending to it.
            mPageIndex=1;
            contentDatas.clear();
            adapter.notifyDataSetChanged();
            searchDetailedList(mPageIndex,PAGE_COUNT,""+mVersionId);
        }
    }
    @Subscribe
    public void onEvent(TitleUnselect unselect){
        // Only the tab whose position matches restores its default filters and reloads page 1.
        if(unselect.getPosition()==position){
            mPageIndex = 1;
            initPosition();
            contentDatas.clear();
            adapter.notifyDataSetChanged();
            // The version id is not reset here; the request passes "0" directly, while mVersionId
            // keeps its last value for later load-more calls.
            mSemesterId = 0;//默认传0
            searchDetailedList(1,PAGE_COUNT,"0");

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void noData() {
        refreshView.stopLoadMore();
        // A failed later page keeps the items already shown; the empty view appears only when the
        // list is empty.
        if(contentDatas.size()>0){
            return;
        }
        refreshView.setVisibility(View.GONE);
        tvEmptyContent.setVisibility(View.VISIBLE);
        // An empty GeLingBookInfo is posted so that subscribers see that no data arrived.
        EventBus.getDefault().post(new GeLingBookInfo());
    }

}
