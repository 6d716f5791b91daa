/*
 * Shows a paged list of sound books for one phase and subject, fetched through the presenter once
 * the lazy-load base class finds the page visible and ready. The filter state (grade, semester,
 * version and page) is kept in fields. onLazyLoad, load-more and the two EventBus handlers each
 * pass that state to getBookList, and the answer comes back in showBookList or noData. The event
 * handlers clear the list and restart at page 1, while load-more moves to the next page and
 * appends. All of these paths use the presenter, adapter and refresh view set up in initView.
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
import com.altemex.kar.audio.bean.GelingSoundBook;
import com.altemex.kar.audio.bean.GelingSoundBooks;
import com.altemex.kar.audio.bean.GelingSoundGradeBean;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.ui.geling.Adapter.GelingSoundAdapter;
import com.altemex.karrobot.ui.geling.GelingBean.GelingUpdateBean;
import com.altemex.karrobot.ui.geling.GelingBean.TitleUnselect;
import com.altemex.karrobot.ui.geling.GelingPresenter.GelingSoundChildPresenter;
import com.altemex.karrobot.ui.geling.GelingPresenter.GelingSoundChildView;
import com.altemex.vui.lib.basics.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 声音的 parent
 */

public class GelingSoundFragment extends LazyFragment implements GelingSoundChildView {

    /**
     * These defaults apply until arguments or events replace them, and initGrade overwrites
     * mGradeId when a grade entry matches the phase.
     */
    private int mGradeId = 1;
    private int mPhaseId = 1;
    private int mSubjectId = 1;
    private int mSemesterId = 0;
    private int mVersionId = 0;
    /**
     * The page number starts at 1. Load-more increments it, and each filter event resets it to 1.
     */
    private int mPageIndex = 1;
    /**
     * This fixed value is passed unchanged on every getBookList call.
     */
    private int source = 3;
    /**
     * The adapter is built over this list, so it is only changed in place (addAll, clear) and each
     * change is followed by notifyDataSetChanged.
     */
    private List<GelingSoundBook> lists = new ArrayList<>();
    @Bind(R.id.geling_recylerlist)
    RecyclerView gelingRecylerlist;
    private GelingSoundAdapter adapter;
    private GelingSoundChildPresenter presenter;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @Bind(R.id.geling_sound_refresh)
    XRefreshView refreshView;
    private KarGeLingManager karGeLingManager;

    /**
     * Puts subject, phase and grade list into the arguments, and initView reads them back from
     * there.
     */
    public static GelingSoundFragment newInstance(int subjectId, int phaseId, ArrayList<GelingSoundGradeBean> data) {
        GelingSoundFragment gelingSoundChildFragment = new GelingSoundFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(Constant.SUBJECTID, subjectId);
        arguments.putInt(Constant.PHASEID, phaseId);
        arguments.putParcelableArrayList(Constant.GRADID, data);

        gelingSoundChildFragment.setArguments(arguments);

        return gelingSoundChildFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gelingsound;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        karGeLingManager = new KarGeLingManager(getContext());

        // init only wires the views and the listener. The load-more callback looks up presenter
        // when it runs, so setting presenter later is fine.
        init();

        /**
         * 获取参数
         */
        if (getArguments() != null) {
            // A missing key falls back to 0 here, not to the field default of 1.
            mPhaseId = getArguments().getInt(Constant.PHASEID, 0);
            mSubjectId = getArguments().getInt(Constant.SUBJECTID, 0);
            grade = getArguments().getParcelableArrayList(Constant.GRADID);
        }

        // presenter is assigned only here, so every getBookList path needs initView to have run
        // first.
        presenter = new GelingSoundChildPresenter(this);

    }

    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        gelingRecylerlist.setLayoutManager(manager);
        adapter = new GelingSoundAdapter(lists, this);
        gelingRecylerlist.setAdapter(adapter);

        // Pull-down refresh is off, so only load-more at the bottom starts a fetch.
        refreshView.setPullRefreshEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                // Advances the page before the request, e.g. 1 to 2, and reuses the current
                // filters so showBookList appends the results.
                ++mPageIndex;
                presenter.getBookList(GelingSoundFragment.this, mPhaseId, mGradeId, mSubjectId, mSemesterId, mVersionId, mPageIndex, "", source);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyLoad() {
        // Runs once, through LazyFragment. The grade lookup must come first because mGradeId is
        // one of the fetch parameters.
        initGrade();
        presenter.getBookList(GelingSoundFragment.this, mPhaseId, mGradeId, mSubjectId, mSemesterId, mVersionId, mPageIndex, "", source);
    }

    /**
     * Scans the grade list in order, and the first entry whose phase id equals mPhaseId sets
     * mGradeId and ends the scan. For example, phases 2,1,1 with mPhaseId 1 pick the second entry.
     * If the list is null or nothing matches, mGradeId keeps its old value.
     */
    private void initGrade() {
        if (grade != null) {
            for (int i = 0; i < grade.size(); i++) {
                if (mPhaseId == grade.get(i).getPhaseId()) {
                    mGradeId = grade.get(i).getGradeId();
                    return;
                }
            }
        }
    }

    /**
     * 类型选择的时候 刷新数据
     *
     * @param event
     */
    @Subscribe
    public void onEvent(GelingUpdateBean event) {
        if (!getUserVisibleHint()) {//不可见的时候，不刷新数据
            return;
        }
        // Takes grade, version and term from the event. It then clears the list and restarts at
        // page 1, so the response replaces the old books instead of appending to them.
        mGradeId = event.getGradeId();
        mVersionId = event.getVersionId();
        mSemesterId = event.getTermId();
        mPageIndex = 1;
        lists.clear();
        adapter.notifyDataSetChanged();
        presenter.getBookList(GelingSoundFragment.this, mPhaseId, mGradeId, mSubjectId, mSemesterId, mVersionId, mPageIndex, "", source);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    List<GelingSoundGradeBean> grade;

    /**
     * 把数据显示出来
     *
     * @param data
     */
    @Override
    public void showBookList(KarResponseInfo<GelingSoundBooks> data) {
        // Appends before the visibility check, so an off-screen fragment still collects data and
        // only the view updates are skipped.
        lists.addAll(data.getResult().getList());
        adapter.notifyDataSetChanged();
        if (!getUserVisibleHint()) {//不可见的时候，不刷新视图
            return;
        }
        refreshView.stopLoadMore();
        // Load-more stays on until the collected count equals the server total. For example, with
        // a total of 25, pages of 20 and then 5 turn it off after the second page.
        if (lists.size() == data.getResult().getTotal()) {
            refreshView.setPullLoadEnable(false);
        } else {
            refreshView.setPullLoadEnable(true);
        }
        refreshVIew();
    }

    /**
     * 更改视图的显示
     */
    private void refreshVIew() {
        // Shows either the list or the empty text, depending on whether lists holds any books.
        if (lists.size() > 0) {
            tvEmptyContent.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
            tvEmptyContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 没有数据
     */
    @Override
    public void noData() {
        if (!getUserVisibleHint()) {//不可见的时候，不刷新视图
            return;
        }
        refreshView.setVisibility(View.GONE);
        tvEmptyContent.setVisibility(View.VISIBLE);
    }

    /**
     * 切换年级 - 切换科目
     *
     * @param event
     */
    @Subscribe
    public void onEvent(TitleUnselect event) {
        // Only the fragment whose phase and subject both match reacts. It works out the grade
        // again from the phase, resets semester, version and page, and fetches with literal 0, 0,
        // 1, which match the reset fields.
        if (event.getPhaseId() == mPhaseId && event.getSubjectId() == mSubjectId) {
            initGrade();
            mSemesterId = 0;
            mVersionId = 0;
            mPageIndex = 1;
            lists.clear();
            adapter.notifyDataSetChanged();
            presenter.getBookList(GelingSoundFragment.this, mPhaseId, mGradeId, mSubjectId, 0, 0, 1, "", source);
        }
    }
}
