/*
 * Lets the user browse a book catalogue by category title, grade, version and term, and opens
 * GeLingSearchListShowFragment with a tapped book. Network calls run on worker threads and report
 * back through Message codes that handleMessage switches on; the code in Message.what decides
 * whether a result rebuilds the views, replaces the list or appends a page. The chain starts in
 * initView: categories are fetched, their message builds the title and grade selectors, and that
 * triggers the first page-one book query, whose message builds the version, term and book lists.
 * The selected ids live in fields the worker reads when it runs, and contentDatas holds the books
 * that pass the local version and semester filter, fed to the adapter in 20-item slices.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GeLingTitleInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.karrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.karrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GelingContentMainFragment extends AppBaseFragment {

    private static final String TAG = "GelingContentFragment";
    /**
     * Grade, phase and subject ids go to the server as ids; version and semester ids are not
     * passed as ids and only filter contentDatas locally, where 0 means no filter on that field (a
     * version tap also sends its id as search text).
     */
    private int mGradeId = 1; // 年级ID
    private int mPhaseId = 1; // 年级阶段ID
    private int mSubjectId = 1; // 科目ID
    private int mSemesterId = 1; // 学期ID
    private int mVersionId = 1; // 版本ID
    /**
     * Set back to 1 on every selector tap and incremented only by the scroll listener.
     */
    private int mPageIndex = 1; // 请求的页码(从1开始)
    /**
     * Serves both as the server page size and as the slice length fed to the adapter;
     * updateRecyclerView compares against the literal 20, so both must change together.
     */
    private final int PAGE_COUNT = 20; // 每页的条数
    /**
     * Holds four fixed titles from string resources; the one marked selected drives the subject
     * and phase ids through a substring match in updateClassData.
     */
    private List<GeLingTitleInfo> classDatas;
    /**
     * Codes carried in Message.what from the worker threads; the caller of searchDetailedList
     * picks the code, which tells handleMessage how to merge the result. getCategorysList reports
     * its failure with GET_DETAILED_BOOK_LIST_ERR, and both error codes show the empty-text view.
     */
    private static final int UPDATE_GRADE_DETAILED_BOOK_LIST = 100504; // 根据选择的顶部分类更新年级课程列表
    private static final int UPDATE_DETAILED_BOOK_LIST = 100503; // 滑动底部课程列表时，自动加载更多数据
    private static final int GET_DETAILED_BOOK_LIST = 100502; // 获取某年级某科目的课程列表成功
    private static final int GET_CLASS_NOMAL_INFO_LIST = 100501; // 获取古灵服务器班级4个通用分类信息
    private static final int GET_SEMESTER_DETAILED_BOOK_LIST = 100508; // 年级/学期更改返回的书籍
    private static final int GET_VERSION_DETAILED_BOOK_LIST = 100507; // 年级/版本更改返回的书籍
    private static final int GET_CLASS_NOMAL_INFO_LIST_ERR = 100509; // 获取古灵服务器班级4个通用分类信息失败
    private static final int GET_DETAILED_BOOK_LIST_ERR = 100510; // 获取某年级某科目的课程列表失败
    private List<GelingGeneralInfo.ResultBean.SubjectBean> subjectBeanDatas;
    private List<GelingGeneralInfo.ResultBean.PhaseBean> phaseBeanDatas;
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas;
    /**
     * The server grade list split by position: gradeShowDatasLow takes the first six,
     * gradeShowDatasCenter the rest, and phase 1 or 2 chooses which one is shown.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter;
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow;
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas;
    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas;
    /**
     * Books for the current selection after local filtering; the book adapter only receives slices
     * of it, and a tapped row's position indexes into it.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> contentDatas;
    private CommonAdapter commonAdapterGrade;
    private CommonAdapter commonAdapterVersion;
    private CommonAdapter commonAdapterTerm;
    private CommonAdapter commonAdapterContent;
    private CommonAdapter commonAdapterClass;
    @Bind(R.id.rlvClassTitleContent)
    RecyclerView rlvClassTitleContent;
    @Bind(R.id.rlvClassificationGrade)
    RecyclerView rlvClassificationGrade;
    @Bind(R.id.rlvClassificationVersion)
    RecyclerView rlvClassificationVersion;
    @Bind(R.id.rlvClassificationTerm)
    RecyclerView rlvClassificationTerm;
    @Bind(R.id.rlvClassContent)
    RecyclerView rlvClassContent;
    @Bind(R.id.llGLClassification)
    LinearLayout llGLClassification;
    @Bind(R.id.imgGLPull)
    ImageView imgGLPull;
    @Bind(R.id.llGLPull)
    LinearLayout llGLPull;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    /**
     * Used only to delay list refreshes by 500 ms; results from the workers go through
     * getMainHandler instead.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private KarGeLingManager karGeLingManager;
    private int mLastVisibleItemPosition = 0;//滑动结束时最后一次可见view的position

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_main;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Gives the title, grade, version and term lists a horizontal layout and the book list the
     * default vertical one, hides the selector panel until the pull bar is tapped, then starts the
     * category fetch. The manager must be created before getCategorysList, whose worker calls it.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationGrade.setLayoutManager(manager);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationVersion.setLayoutManager(manager1);
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        rlvClassContent.setLayoutManager(manager2);
        LinearLayoutManager manager3 = new LinearLayoutManager(getContext());
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassTitleContent.setLayoutManager(manager3);
        LinearLayoutManager manager4 = new LinearLayoutManager(getContext());
        manager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationTerm.setLayoutManager(manager4);
        karGeLingManager = new KarGeLingManager(getContext());
        llGLClassification.setVisibility(View.GONE);
        getCategorysList();
    }

    /**
     * Builds the version, term and book adapters from whatever versionDatas, termDatas and
     * contentDatas hold at that moment, so it runs only after changeGradeDataShow has filled them
     * from the first book result.
     */
    private void showContentView() {
        // 版本
        commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(getContext(), R.layout.item_geling_textview, versionDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterVersion position = " + position);
                // Every entry is cleared first so exactly one version is marked, then the list is
                // redrawn and page 1 is queried again.
                for (GeLingBookInfo.ResultBean.VersionBean mBean : versionDatas) {
                    mBean.setSelected(false);
                }

                versionDatas.get(position).setSelected(true);
                mVersionId = versionDatas.get(position).getVersionId();
                commonAdapterVersion.updateAndResetList(versionDatas);
                mPageIndex = 1;
                // The tapped version id goes as text into the search-words argument, for example
                // id 3 becomes "3"; the reply is filtered by mVersionId and mSemesterId in
                // changeVersionAndSemester.
                searchDetailedList(GET_VERSION_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, mVersionId + "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.VersionBean geLingBookInfo) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder ViewHolder = (RecylerViewHolder) holder;
                    ViewHolder.setText(R.id.tvItemGlTitle, geLingBookInfo.getVersionName());
                    ViewHolder.setTextColorRes(R.id.tvItemGlTitle, geLingBookInfo.isSelected() ? R.color.color_blue : R.color.black);
                }
            }
        };
        rlvClassificationVersion.setAdapter(commonAdapterVersion);

        // 学期
        commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(getContext(), R.layout.item_geling_textview, termDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterVersion position = " + position);
                for (GeLingBookInfo.ResultBean.SemesterBean mBean : termDatas) {
                    mBean.setSelected(false);
                }

                termDatas.get(position).setSelected(true);
                mSemesterId = termDatas.get(position).getSemesterId();
                commonAdapterTerm.updateAndResetList(termDatas);
                mPageIndex = 1;
                // A term tap reuses the version result code, so its reply goes through the same
                // version-and-semester filter, but it sends an empty search-words string.
                searchDetailedList(GET_VERSION_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean bean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder ViewHolder = (RecylerViewHolder) holder;
                    ViewHolder.setText(R.id.tvItemGlTitle, bean.getSemesterName());
                    ViewHolder.setTextColorRes(R.id.tvItemGlTitle, bean.isSelected() ? R.color.geling_color_blue : R.color.geling_color_black);
                }
            }
        };
        rlvClassificationTerm.setAdapter(commonAdapterTerm);

        // The book list starts with getDatas(0, PAGE_COUNT), at most the first 20 filtered books;
        // the last constructor argument is true only when that first slice is full, the same rule
        // updateRecyclerView applies.
        commonAdapterContent = new CommonAdapter<GeLingBookInfo.ResultBean.BookBean.ListBean>(getContext(), R.layout.item_geling_content_item_layout,
                getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "mContentRecyclerViewAdapter position = " + position);
                Bundle bundle = new Bundle();
                // Position indexes contentDatas directly, which holds only while the adapter's
                // rows are contentDatas in the same order; the book goes into the bundle under
                // "book" as a Serializable.
                bundle.putSerializable("book", (Serializable) contentDatas.get(position));
                Log.d("tyz123", "commonAdapterContent position = " + position);
                ActivityUtils.startActivity(GelingContentMainFragment.this, GeLingSearchListShowFragment.class, bundle);
            }
        }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.BookBean.ListBean bean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder ViewHolder = (RecylerViewHolder) holder;
                    ViewHolder.setText(R.id.tvGelingContentItemTopName, bean.getBookName());
                    ViewHolder.setImageBitmapUri(R.id.imgGelingContentItem, bean.getCoverImg());
                }
            }
        };

        rlvClassContent.setAdapter(commonAdapterContent);
        if (getDatas(0, PAGE_COUNT) != null && getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            // The load-more listener is added only when the first slice is a full page of 20; a
            // shorter first result pages only after a later selection fills one.
            rlvClassContent.addOnScrollListener(monScrollListener);
        }
    }

    /**
     * 加载更多的监听器
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        // Fires the next page request when scrolling stops at the end of the book list; the last
        // visible position is refreshed on every state change, so at SCROLL_STATE_IDLE it is where
        // the list came to rest.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutmanager = recyclerView.getLayoutManager();
            if (layoutmanager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutmanager).findLastVisibleItemPosition();
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //滚动提示项隐藏和显示时最后一项的位置位置不一样，提示项显示的时候刚好滚动到最后一项
                if (!commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {
                    // Example: itemCount 21 and last visible position 20 give 20 + 1 == 21, so
                    // mPageIndex moves from 1 to 2 and page 2 is requested; the reply is appended
                    // under UPDATE_DETAILED_BOOK_LIST.
                    ++mPageIndex;
                    searchDetailedList(UPDATE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
                }
                //在提示项显示的情况下，滚动到提示项后面一项，即请求更多结束后最后一项，触发加载更多
                if (commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {
                    // Here the end is one row further back: itemCount 22 with last visible
                    // position 20 gives 20 + 2 == 22.
                    ++mPageIndex;
                    searchDetailedList(UPDATE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Replaces every list with a new empty one, so the grade split starts empty each time
     * categories load, then adds the four titles with the first one selected.
     */
    private void initData() {
        gradeDatas = new ArrayList<>();
        versionDatas = new ArrayList<>();
        contentDatas = new ArrayList<>();
        classDatas = new ArrayList<>();
        termDatas = new ArrayList<>();
        subjectBeanDatas = new ArrayList<>();
        phaseBeanDatas = new ArrayList<>();
        gradeShowDatasCenter = new ArrayList<>();
        gradeShowDatasLow = new ArrayList<>();
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class1), true));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class2), false));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class3), false));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class4), false));
    }

    /**
     * 初始化服务器返回的所有通用分类信息
     */
    private void showAllGeLingIdList() {
        // Builds the title and grade selectors. A title tap recomputes subject and phase through
        // updateClassData(true), which also resets the grade list to the first grade of the phase,
        // then queries page 1 with the grade result code.
        commonAdapterClass = new CommonAdapter<GeLingTitleInfo>(getContext(), R.layout.item_geling_title_textview, classDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterGrade position = " + position);
                for (GeLingTitleInfo bean : classDatas) {
                    bean.setSelected(false);
                }
                classDatas.get(position).setSelected(true);
                commonAdapterClass.updateAndResetList(classDatas);
                updateClassData(true);
                mPageIndex = 1;
                searchDetailedList(UPDATE_GRADE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingTitleInfo bean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder ViewHolder = (RecylerViewHolder) holder;
                    ViewHolder.setText(R.id.tvGLChina, bean.getTitleName());
                    ViewHolder.setViewState(R.id.viewGLChina, bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            }
        };
        rlvClassTitleContent.setAdapter(commonAdapterClass);
        commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(getContext(), R.layout.item_geling_textview, gradeDatas,
                new CommonAdapter.ItemRecyclerTouchListener() {
                    @Override
                    public void onItemClick(int position) {
                        Log.d(TAG, "commonAdapterGrade position = " + position);
                        for (GelingGeneralInfo.ResultBean.GradeBean mBean : gradeDatas) {
                            mBean.setSelected(false);
                        }

                        gradeDatas.get(position).setSelected(true);
                        mGradeId = gradeDatas.get(position).getGradeId();
                        commonAdapterGrade.updateAndResetList(gradeDatas);
                        // 年级更改，版本、学期应该清空
                        mVersionId = 0;
                        mSemesterId = 0;
                        mPageIndex = 1;
                        // If the reply lists versions or semesters, changeGradeDataShow picks the
                        // first of each; otherwise the zeros stay and the books are not filtered
                        // on that field.
                        searchDetailedList(UPDATE_GRADE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
                    }
                }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean bean) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder ViewHolder = (RecylerViewHolder) holder;
                    ViewHolder.setText(R.id.tvItemGlTitle, bean.getGradeName());
                    ViewHolder.setTextColorRes(R.id.tvItemGlTitle, bean.isSelected() ? R.color.color_blue : R.color.black);
                }
            }
        };
        rlvClassificationGrade.setAdapter(commonAdapterGrade);
    }

    /**
     * Order matters: initData must create classDatas and the empty split lists before
     * updateClassData reads them, and updateClassData(false) runs before showAllGeLingIdList
     * because the grade adapter does not exist yet.
     */
    private void initGeLingClassListView(GelingGeneralInfo geLingInfo) {

        initData();
        subjectBeanDatas = geLingInfo.getResult().getSubject();
        phaseBeanDatas = geLingInfo.getResult().getPhase();
        gradeDatas = geLingInfo.getResult().getGrade();
        updateClassData(false);
        showAllGeLingIdList();
    }

    /**
     * Runs with clearData false on first load and true on a title tap.
     */
    private void updateClassData(boolean clearData) {
        for (int i = 0; i < classDatas.size(); i++) {
            if (classDatas.get(i).isSelected()) {
                // If several subject names occur in the selected title, the last match in
                // subjectBeanDatas wins, and with no match the previous id stays; phases follow
                // the same rule.
                for (GelingGeneralInfo.ResultBean.SubjectBean subjectBean : subjectBeanDatas) {
                    if (classDatas.get(i).getTitleName().contains(subjectBean.getSubjectName())) {
                        mSubjectId = subjectBean.getSubjectId();
                    }
                }
                for (GelingGeneralInfo.ResultBean.PhaseBean phaseBean : phaseBeanDatas) {
                    if (classDatas.get(i).getTitleName().contains(phaseBean.getPhaseName())) {
                        mPhaseId = phaseBean.getPhaseId();
                    }
                }
                break;
            }
        }
        // 对获取的年级进行分割
        if (!clearData && gradeDatas != null && gradeDatas.size() > 0) {
            for (int i = 0; i < gradeDatas.size(); i++) {
                if (i < 6) {
                    gradeShowDatasLow.add(gradeDatas.get(i));
                } else {
                    gradeShowDatasCenter.add(gradeDatas.get(i));
                }
            }
        }

        // Phase 1 shows the low grades and phase 2 the rest, each with its first grade selected
        // and its id stored; the chosen split list must not be empty because get(0) is called. Any
        // other phase id leaves gradeDatas and mGradeId as they were.
        if (mPhaseId == 1) {
            for (GelingGeneralInfo.ResultBean.GradeBean grade1 : gradeShowDatasLow) {
                grade1.setSelected(false);
            }
            gradeShowDatasLow.get(0).setSelected(true);
            mGradeId = gradeShowDatasLow.get(0).getGradeId();
            gradeDatas.clear();
            gradeDatas.addAll(gradeShowDatasLow);
        } else if (mPhaseId == 2) {
            for (GelingGeneralInfo.ResultBean.GradeBean grade1 : gradeShowDatasCenter) {
                grade1.setSelected(false);
            }
            gradeShowDatasCenter.get(0).setSelected(true);
            mGradeId = gradeShowDatasCenter.get(0).getGradeId();
            gradeDatas.clear();
            gradeDatas.addAll(gradeShowDatasCenter);
        }
        // On first load the grade adapter is built afterwards from gradeDatas, so only a title tap
        // refreshes it here.
        if (clearData) {
            commonAdapterGrade.resetDatas();
            commonAdapterGrade.updateList(gradeDatas, false);
        }
    }

    /**
     * 从服务器获取通用的分类类型信息
     */
    private void getCategorysList() {
        // Fetches the category info off the main thread and posts either the success code with the
        // result or the book-list error code.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GelingGeneralInfo geLingBookInfo = karGeLingManager.getAllGeLingIdList();
                if (geLingBookInfo != null) {
                    Message message = Message.obtain();
                    message.what = GET_CLASS_NOMAL_INFO_LIST;
                    message.obj = geLingBookInfo;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = GET_DETAILED_BOOK_LIST_ERR;
                    getMainHandler().sendMessage(message);
                }
            }
        });
    }

    /**
     * 从服务器获取书籍列表
     */
    private void searchDetailedList(final int what, final int pageIndex, final int pageSize, final String searchWords) {
        // The worker reads mGradeId, mPhaseId and mSubjectId when it runs, so values set just
        // before the call are the ones sent. Success requires a result whose book and list are
        // both non-null, which the handlers for the success codes rely on.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GeLingBookInfo geLingBookInfo = karGeLingManager.queryBookList(mGradeId, mPhaseId, mSubjectId, pageSize, pageIndex, searchWords, 1);
                if (geLingBookInfo != null && geLingBookInfo.getResult().getBook() != null && geLingBookInfo.getResult().getBook().getList() != null) {
                    Message message = Message.obtain();
                    message.what = what;
                    message.obj = geLingBookInfo;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = GET_DETAILED_BOOK_LIST_ERR;
                    getMainHandler().sendMessage(message);
                }
            }
        });
    }

    /**
     * llGLPull toggles the selector panel and swaps the arrow image; isShown is also false when a
     * parent is hidden, so in that case the branch shows the panel.
     */
    @OnClick({R.id.llGLPull, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.llGLPull:
                if (llGLClassification.isShown()) {
                    imgGLPull.setImageResource(R.drawable.add_networking_step_off2);
                    llGLClassification.setVisibility(View.GONE);
                } else {
                    imgGLPull.setImageResource(R.drawable.add_networking_step_on2);
                    llGLClassification.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_CLASS_NOMAL_INFO_LIST:  // 获取通用的分类类型信息成功
                GelingGeneralInfo geLingCloudDbBean = (GelingGeneralInfo) msg.obj;
                if (geLingCloudDbBean == null) {
                    Log.d(TAG, "titleDatas is empty!!");
                    return;
                }

                // Builds the selectors from the categories and then asks for page 1, whose reply
                // arrives as GET_DETAILED_BOOK_LIST.
                initGeLingClassListView(geLingCloudDbBean);
                searchDetailedList(GET_DETAILED_BOOK_LIST, 1, PAGE_COUNT, "");
                break;
            case GET_DETAILED_BOOK_LIST:  // 获取某年级某科目的课程列表成功
                tv_empty_content.setVisibility(View.GONE);
                rlvClassContent.setVisibility(View.VISIBLE);
                contentDatas.clear();
                GeLingBookInfo bookInfoOne = (GeLingBookInfo) msg.obj;
                // false because the version and term adapters are created just after, inside
                // showContentView.
                changeGradeDataShow(bookInfoOne, false);

                showContentView();
                break;
            case GET_VERSION_DETAILED_BOOK_LIST: // 按版本/学期更新书籍列表
                GeLingBookInfo bookInfoTwo = (GeLingBookInfo) msg.obj;
                // The list is cleared before the null checks, so an empty or missing reply leaves
                // nothing and the empty text is shown.
                contentDatas.clear();
                if (bookInfoTwo != null) {
                    if (bookInfoTwo.getResult() != null) {
                        if (bookInfoTwo.getResult().getBook() != null) {
                            if (bookInfoTwo.getResult().getBook().getList() != null && bookInfoTwo.getResult().getBook().getList().size() > 0) {
                                changeVersionAndSemester(bookInfoTwo);
                            }
                        }
                    }
                }
                if (contentDatas.size() > 0) {
                    commonAdapterContent.resetDatas();
                    if (contentDatas.size() >= PAGE_COUNT) {
                        // Removed first so a list that already has the listener does not get it
                        // twice and fire two page requests per stop.
                        rlvClassContent.removeOnScrollListener(monScrollListener);
                        rlvClassContent.addOnScrollListener(monScrollListener);
                    }
                    tv_empty_content.setVisibility(View.GONE);
                    rlvClassContent.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The second argument is an end index, so this shows contentDatas
                            // entries 0 to 19.
                            updateRecyclerView(0, PAGE_COUNT);
                        }
                    }, 500);
                } else {
                    tv_empty_content.setVisibility(View.VISIBLE);
                    rlvClassContent.setVisibility(View.GONE);
                }
                break;
            case UPDATE_GRADE_DETAILED_BOOK_LIST:  // 更改年级或科目，重新获取当前某年级某科目的课程列表
                tv_empty_content.setVisibility(View.GONE);
                GeLingBookInfo bookInfoFour = (GeLingBookInfo) msg.obj;
                // When the reply carries no version or semester list these stay empty, and
                // mVersionId and mSemesterId keep their old values: 0 after a grade tap, the
                // earlier choice after a title tap.
                versionDatas.clear();
                termDatas.clear();
                contentDatas.clear();
                // If no book list was built yet, this reply builds all the lower views as the
                // first load does.
                if (commonAdapterContent == null) {
                    changeGradeDataShow(bookInfoFour, false);
                    rlvClassContent.setVisibility(View.VISIBLE);
                    showContentView();
                    break;
                }

                // true so the existing version and term adapters receive the new lists.
                changeGradeDataShow(bookInfoFour, true);

                if (contentDatas.size() > 0) {
                    commonAdapterContent.resetDatas();
                    if (contentDatas.size() >= PAGE_COUNT) {
                        rlvClassContent.removeOnScrollListener(monScrollListener);
                        rlvClassContent.addOnScrollListener(monScrollListener);
                    }
                    rlvClassContent.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateRecyclerView(0, PAGE_COUNT);
                        }
                    }, 500);
                } else {
                    tv_empty_content.setVisibility(View.VISIBLE);
                    rlvClassContent.setVisibility(View.GONE);
                }
                break;
            case UPDATE_DETAILED_BOOK_LIST:
                tv_empty_content.setVisibility(View.GONE);
                rlvClassContent.setVisibility(View.VISIBLE);
                GeLingBookInfo bookInfoFive = (GeLingBookInfo) msg.obj;
                // Appends the filtered page to contentDatas. With both ids 0 the whole page is
                // added once and the loop ends; otherwise each book must match every non-zero id,
                // for example version 3 and semester 0 keep only books with version 3. An empty
                // page adds nothing.
                for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : bookInfoFive.getResult().getBook().getList()) {
                    if (mVersionId == 0) {
                        if (mSemesterId == 0) {
                            contentDatas.addAll(bookInfoFive.getResult().getBook().getList());
                            break;
                        } else {
                            if (bean.getSemesterId() == mSemesterId) {
                                contentDatas.add(bean);
                            }
                        }
                    } else {
                        if (mSemesterId == 0 && bean.getVersionId() == mVersionId) {
                            contentDatas.add(bean);
                        } else {
                            if (bean.getSemesterId() == mSemesterId && bean.getVersionId() == mVersionId) {
                                contentDatas.add(bean);
                            }
                        }
                    }
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: getRealLastPosition 20 gives getDatas(20, 40), contentDatas
                        // entries 20 to 39; fewer than 20 of them makes the update flag false, and
                        // none passes null.
                        updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);
                break;
            case GET_CLASS_NOMAL_INFO_LIST_ERR:
                tv_empty_content.setVisibility(View.VISIBLE);
                rlvClassContent.setVisibility(View.GONE);
                break;
            // Both worker methods send this code on failure, so any failed fetch hides the list
            // and shows the empty text.
            case GET_DETAILED_BOOK_LIST_ERR:
                rlvClassContent.setVisibility(View.GONE);
                tv_empty_content.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Adopts the reply's version and semester lists, marking the first of each selected and
     * storing its id, then appends the matching books to contentDatas; callers clear contentDatas
     * first. A list that is missing or empty in the reply leaves the field and its id unchanged.
     */
    private void changeGradeDataShow(GeLingBookInfo bookInfoOne, boolean clearVersionTerm) {
        if (bookInfoOne.getResult().getVersion() != null && bookInfoOne.getResult().getVersion().size() > 0) {
            versionDatas = bookInfoOne.getResult().getVersion();
            versionDatas.get(0).setSelected(true);
            mVersionId = versionDatas.get(0).getVersionId();
            if (clearVersionTerm) {
                commonAdapterVersion.resetDatas();
                commonAdapterVersion.updateList(versionDatas, false);
            }
        }
        if (bookInfoOne.getResult().getSemester() != null && bookInfoOne.getResult().getSemester().size() > 0) {
            termDatas = bookInfoOne.getResult().getSemester();
            termDatas.get(0).setSelected(true);
            mSemesterId = termDatas.get(0).getSemesterId();
            if (clearVersionTerm) {
                commonAdapterTerm.resetDatas();
                commonAdapterTerm.updateList(termDatas, false);
            }
        }

        // 0 means no filter on that field, so the four branches cover every pair; for example
        // version 0 and semester 2 keep only books with semester 2.
        if (mVersionId == 0 && mSemesterId == 0) {
            contentDatas.addAll(bookInfoOne.getResult().getBook().getList());
        } else if (mVersionId != 0 && mSemesterId == 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : bookInfoOne.getResult().getBook().getList()) {
                if (bean.getVersionId() == mVersionId) {
                    contentDatas.add(bean);
                }
            }
        } else if (mVersionId == 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : bookInfoOne.getResult().getBook().getList()) {
                if (bean.getSemesterId() == mSemesterId) {
                    contentDatas.add(bean);
                }
            }
        } else if (mVersionId != 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : bookInfoOne.getResult().getBook().getList()) {
                if (bean.getSemesterId() == mSemesterId && bean.getVersionId() == mVersionId) {
                    contentDatas.add(bean);
                }
            }
        }
    }

    /**
     * Applies the same four-way filter as changeGradeDataShow without touching the selections,
     * after clearing contentDatas and the book adapter.
     */
    private void changeVersionAndSemester(GeLingBookInfo bookInfoOne) {
        contentDatas.clear();
        commonAdapterContent.resetDatas();
        if (mVersionId == 0 && mSemesterId == 0) {
            contentDatas.addAll(bookInfoOne.getResult().getBook().getList());
        } else if (mVersionId != 0 && mSemesterId == 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : bookInfoOne.getResult().getBook().getList()) {
                if (bean.getVersionId() == mVersionId) {
                    contentDatas.add(bean);
                }
            }
        } else if (mVersionId == 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : bookInfoOne.getResult().getBook().getList()) {
                if (bean.getSemesterId() == mSemesterId) {
                    contentDatas.add(bean);
                }
            }
        } else if (mVersionId != 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : bookInfoOne.getResult().getBook().getList()) {
                if (bean.getSemesterId() == mSemesterId && bean.getVersionId() == mVersionId) {
                    contentDatas.add(bean);
                }
            }
        }
    }

    /**
     * Returns contentDatas entries with index from start up to but excluding count, so count is an
     * end index, and indexes past the end are skipped. Example: 25 books and getDatas(20, 40)
     * return 5; a start at or above count returns an empty list.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> getDatas(int start, int count) {
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> datas = new ArrayList<>();
        for (int i = start; i < count; i++) {
            if (i < contentDatas.size()) {
                datas.add(contentDatas.get(i));
            }
        }
        return datas;
    }

    /**
     * 用来添加数据源及刷新recyclerView
     */
    private void updateRecyclerView(int fromPosition, int count) {
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> datas = getDatas(fromPosition, count);
        Log.d("tyz123", "newDatas size = " + datas.size());
        if (datas.size() > 0) {
            commonAdapterContent.updateList(datas, datas.size() == 20);
        } else {
            commonAdapterContent.updateList(null, false);
        }
    }
}
