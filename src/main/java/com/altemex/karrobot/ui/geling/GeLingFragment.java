/*
 * Drives a screen with four child pages in a ViewPager behind tabs, plus a fold-out filter panel
 * of grade, version and semester lists. initData starts a background fetch of the grade
 * categories, whose result reaches handleMessage through the main handler and fills gradeDatas.
 * Book info arrives later as an EventBus event and refills the version and semester lists.
 * Selection state lives in the list beans and in the position fields, which changeGradeDataShow
 * uses to re-mark items after a refresh. Each item click posts a GelingUpdateBean with the current
 * grade, version and semester ids, and switching tabs swaps which grade list is shown.
 */
package com.altemex.karrobot.ui.geling;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.karrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.karrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.geling.Adapter.GelingPagerAdapter;
import com.altemex.karrobot.ui.geling.GelingBean.GelingUpdateBean;
import com.altemex.karrobot.ui.geling.GelingBean.TitleUnselect;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeLingFragment extends AppBaseFragment {
    /**
     * Last book info received through onEvent; the pull toggle rebuilds the panel from it, so it
     * is null until the first event.
     */
    GeLingBookInfo geLingBookInfo;
    @Bind(R.id.geling_tab)
    TabLayout gelingTab;
    @Bind(R.id.imgGLPull)
    ImageView imgGLPull;
    @Bind(R.id.llGLPull)
    LinearLayout llGLPull;
    @Bind(R.id.geling_pager)
    ViewPager gelingPager;
    @Bind(R.id.geling_tab_layout)
    RelativeLayout gelingTabLayout;
    @Bind(R.id.rlvClassificationGrade)
    RecyclerView rlvClassificationGrade;
    @Bind(R.id.rlvClassificationVersion)
    RecyclerView rlvClassificationVersion;
    @Bind(R.id.rlvClassificationTerm)
    RecyclerView rlvClassificationTerm;
    @Bind(R.id.llGLClassification)
    LinearLayout llGLClassification;
    /**
     * True while tab 0 or 1 is selected; it picks gradeShowDatasLow over gradeShowDatasCenter
     * everywhere a grade list is read.
     */
    private boolean isPriamry = true;
    /**
     * Full grade list from the category fetch; handleMessage replaces it, and changeGradeDataShow
     * splits it into the two show lists.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas = new ArrayList<>();
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter = new ArrayList<>();
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow = new ArrayList<>();
    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas = new ArrayList<>();
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas = new ArrayList<>();
    private CommonAdapter commonAdapterGrade;
    private CommonAdapter commonAdapterVersion;
    private CommonAdapter commonAdapterTerm;
    /**
     * Ids sent in every GelingUpdateBean; a grade click resets the version and semester ids to 0.
     */
    private int gradId = 1;
    private int versionId = 0;
    private int sermsterId = 0;
    /**
     * Positions of the selected grade, version and semester, kept so changeGradeDataShow can
     * re-mark them after the lists are replaced; tab changes and grade clicks reset them to 0.
     */
    int gradeP = 0;
    int versionP = 0;
    int sermstermP = 0;
    private KarGeLingManager karGeLingManager;
    /**
     * Message codes for handleMessage; only the success code has a case there, so a failed fetch
     * changes no field.
     */
    private static final int GET_CLASS_NOMAL_INFO_LIST = 100501;
    private static final int GET_DETAILED_BOOK_LIST_ERR = 100510;
    private GelingGeneralInfo gelingGeneralInfo;
    private int mPosition = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The manager must exist before getCategorysList runs, because its worker thread uses it.
        karGeLingManager = new KarGeLingManager(getContext());
        getCategorysList();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);
        getToolBarContainer().setVisibility(View.GONE);
        List<GeLingChildFragment> fragmentLessons = new ArrayList<>();
        // Child pages get 1 to 4, matching the tab position plus one that onTabUnselected posts.
        fragmentLessons.add(GeLingChildFragment.newInstance(1));
        fragmentLessons.add(GeLingChildFragment.newInstance(2));
        fragmentLessons.add(GeLingChildFragment.newInstance(3));
        fragmentLessons.add(GeLingChildFragment.newInstance(4));
        GelingPagerAdapter ksPagerAdapter = new GelingPagerAdapter(getChildFragmentManager(),fragmentLessons,getActivity());
        gelingPager.setAdapter(ksPagerAdapter);//为viewPager加载适配器
        gelingTab.setupWithViewPager(gelingPager);//使TabLayout与viewpager绑定
        Utils.setIndicator(gelingTab,35);
        // This registration pairs with the unregister in onDestroy; onEvent receives book info
        // only while registered.
        EventBus.getDefault().register(this);
        // The adapters are created here over the still empty lists; data reaches them later
        // through updateAndResetList.
        showAllGeLingIdList();
        gelingTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 0 and 1 count as primary; for example, tab 2 makes isPriamry false and
                // switches the grade list to gradeShowDatasCenter.
                isPriamry = tab.getPosition() < 2 ? true : false;
                mPosition = tab.getPosition();
                // Resetting the positions to 0 makes the next changeGradeDataShow mark the first
                // entry of each list.
                gradeP = 0;
                versionP = 0;
                sermstermP = 0;
                // The guard keeps gradId unchanged while the split lists are still empty, as they
                // are before the panel is first opened.
                if ((isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).size() > 0) {
                    gradId = (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).get(0).getGradeId();
                }
                clearSelection();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Tab position 0 maps to child page 1, matching the numbers passed to newInstance.
                EventBus.getDefault().post(new TitleUnselect(tab.getPosition()+1));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds three horizontal lists that share one item layout. Each adapter's click handler moves
     * the selected flag, stores the position and id, posts the new filter, then redraws that list.
     */
    private void showAllGeLingIdList() {
        rlvClassificationVersion.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationTerm.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationGrade.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(getActivity(), R.layout.item_geling_textview, gradeDatas, new CommonAdapter.ItemRecyclerTouchListener() {


            @Override
            public void onItemClick(int position) {
                for (GelingGeneralInfo.ResultBean.GradeBean gradeBean : gradeDatas) {
                    gradeBean.setSelected(false);
                }
                gradeDatas.get(position).setSelected(true);
                gradeP = position;
                // A new grade voids the version and semester choices, so their positions and ids
                // return to 0 before the filter is posted.
                versionP = 0;
                sermstermP = 0;
                (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).get(position).setSelected(true);
                gradId = (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).get(position).getGradeId();
                versionId = 0;
                sermsterId = 0;
                EventBus.getDefault().post(new GelingUpdateBean(gradId,versionId,sermsterId));
                // Redraws from the list for the current tab rather than from gradeDatas.
                commonAdapterGrade.updateAndResetList((isPriamry ? gradeShowDatasLow : gradeShowDatasCenter));
            }
        },false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean datas) {
                // Selected items show in blue and the rest in black.
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, datas.getGradeName());
                    ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, datas.isSelected() ? R.color.color_blue : R.color.black);
                }
            }
        };
        rlvClassificationGrade.setAdapter(commonAdapterGrade);


        commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(getActivity(), R.layout.item_geling_textview, versionDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                for (GeLingBookInfo.ResultBean.VersionBean gradeBean : versionDatas) {
                    gradeBean.setSelected(false);
                }
                versionDatas.get(position).setSelected(true);
                // Only the version changes; the grade and semester ids are sent as they stand.
                versionId = versionDatas.get(position).getVersionId();
                versionP = position;
                EventBus.getDefault().post(new GelingUpdateBean(gradId,versionId,sermsterId));
                commonAdapterVersion.updateAndResetList(versionDatas);
            }
        },false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.VersionBean datas) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, datas.getVersionName());
                    ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, datas.isSelected() ? R.color.color_blue : R.color.black);
                }
            }
        };
        rlvClassificationVersion.setAdapter(commonAdapterVersion);

        commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(getActivity(), R.layout.item_geling_textview, termDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                for (GeLingBookInfo.ResultBean.SemesterBean gradeBean : termDatas) {
                    gradeBean.setSelected(false);
                }
                termDatas.get(position).setSelected(true);
                // Only the semester changes; the grade and version ids are sent as they stand.
                sermsterId = termDatas.get(position).getSemesterId();
                sermstermP = position;
                EventBus.getDefault().post(new GelingUpdateBean(gradId,versionId,sermsterId));

                commonAdapterTerm.updateAndResetList(termDatas);
            }
        },false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean datas) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, datas.getSemesterName());
                    ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, datas.isSelected() ? R.color.geling_color_blue : R.color.geling_color_black);
                }
            }
        };
        rlvClassificationTerm.setAdapter(commonAdapterTerm);

    }

    /**
     * Drops every selection flag, then marks the first version, grade and semester and redraws all
     * three lists. When no versions have been loaded, it stops after clearing the flags and
     * redraws nothing.
     */
    private void clearSelection() {
        for (GeLingBookInfo.ResultBean.SemesterBean gradeBean : termDatas) {
            gradeBean.setSelected(false);
        }
        for (GeLingBookInfo.ResultBean.VersionBean gradeBean : versionDatas) {
            gradeBean.setSelected(false);
        }
        for (GelingGeneralInfo.ResultBean.GradeBean gradeBean : gradeDatas) {
            gradeBean.setSelected(false);
        }
        if (versionDatas.size() == 0){
            return;
        }
        versionDatas.get(0).setSelected(true);
        commonAdapterVersion.updateAndResetList(versionDatas);
        (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).get(0).setSelected(true);
        commonAdapterGrade.updateAndResetList((isPriamry ? gradeShowDatasLow : gradeShowDatasCenter));
        termDatas.get(0).setSelected(true);
        commonAdapterTerm.updateAndResetList(termDatas);
    }

    /**
     * Refreshes the panel from book info. Non-empty version and semester lists replace the current
     * ones, and the entry at versionP or sermstermP is marked. The grade split also runs here.
     */
    public void changeGradeDataShow(GeLingBookInfo geLingBookInfo) {
        if (geLingBookInfo == null || geLingBookInfo.getResult() == null) {
            return;
        }
        if (geLingBookInfo.getResult().getVersion() != null && geLingBookInfo.getResult().getVersion().size() > 0) {
            // The list object itself is replaced, so later clicks and clearSelection work on the
            // list from the book info.
            versionDatas = geLingBookInfo.getResult().getVersion();
            versionDatas.get(versionP).setSelected(true);
            commonAdapterVersion.updateAndResetList(versionDatas);

        }
        if (geLingBookInfo.getResult().getSemester() != null && geLingBookInfo.getResult().getSemester().size() > 0) {
            termDatas = geLingBookInfo.getResult().getSemester();
            termDatas.get(sermstermP).setSelected(true);
            commonAdapterTerm.updateAndResetList(termDatas);

        }
        // the first six grades go to the primary list, the rest to the other one
        if (gradeDatas != null && gradeDatas.size()>0 && gradeShowDatasLow.size() == 0){
            // Runs only while gradeShowDatasLow is empty, so later calls do not add the grades
            // twice; for example, 9 grades put indices 0 to 5 in the low list and 6 to 8 in the
            // other.
            for (int i = 0; i< gradeDatas.size();i++){
                if (i<6){
                    gradeShowDatasLow.add(gradeDatas.get(i));
                }else {
                    gradeShowDatasCenter.add(gradeDatas.get(i));
                }
            }
        }
        // The bound check skips marking when gradeP is not a valid index, as while the current
        // list is still empty.
        if (gradeP < (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).size()) {
            (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).get(gradeP).setSelected(true);
        }
        commonAdapterGrade.updateAndResetList((isPriamry ? gradeShowDatasLow : gradeShowDatasCenter));

    }


    /**
     * Runs the manager call off the main thread and hands the result to the main handler, so
     * handleMessage sets the fields on the UI thread; a null result sends the error code instead.
     */
    private void getCategorysList() {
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

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case GET_CLASS_NOMAL_INFO_LIST:
                // Kept for onEvent, which waits for it. If the fetch failed, this field stays null.
                gelingGeneralInfo = (GelingGeneralInfo) msg.obj;
                // Only gradeDatas is replaced here; the grades appear once changeGradeDataShow
                // next runs.
                gradeDatas = gelingGeneralInfo.getResult().getGrade();
                break;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; the fragment calls KarGeLingManager and EventBus directly.
        return null;
    }

    @OnClick({R.id.iv_back, R.id.llGLPull, R.id.rl_device_status})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.llGLPull:
                // The panel is refreshed from the last book info before it is shown or hidden;
                // with no event yet, the call returns at once.
                changeGradeDataShow(geLingBookInfo);
                // The image is chosen from the visibility before the toggle below: an open panel
                // gets media_networkingdown as it closes, and a closed one gets media_forwardup as
                // it opens.
                imgGLPull.setImageResource(llGLClassification.getVisibility() == View.VISIBLE?R.drawable.media_networkingdown:R.drawable.media_forwardup);
                llGLClassification.setVisibility(llGLClassification.getVisibility() == View.VISIBLE? View.GONE:View.VISIBLE);
                break;
            case R.id.rl_device_status:
                // Opens the music player only while the device reports that it is playing;
                // otherwise a short toast is shown.
                if (DeviceMgrUtils.getDevicePlayingStatus()) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_not_play);
                }
                break;
        }

    }

    /**
     * With EventBus's default thread mode this runs on the posting thread. Before the category
     * fetch has brought the grades, the books are only kept for the filter panel.
     */
    @Subscribe
    public void onEvent(GeLingBookInfo geLingBookInfo) {
        this.geLingBookInfo = geLingBookInfo;
        if (gelingGeneralInfo == null) {
            return;
        }
        changeGradeDataShow(geLingBookInfo);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
