/*
 * Shows an audio catalogue split into pages by phase and subject, with grade, version and term
 * filter rows. onCreate binds the views and asks the presenter for titles and filters. The
 * presenter answers through showTitle, which builds one fragment per phase-and-subject entry,
 * fills the grade row for the current phase and requests the version and term lists;
 * updateVersionFilter and updateTermFilter then rebuild those rows. A tap on a filter updates the
 * ids held here and posts a GelingUpdateBean on EventBus, while a page change runs pageSelect to
 * rebuild the rows for the new phase. Listeners are detached while a row is rebuilt, so selecting
 * a tab from code posts nothing.
 */
package com.altemex.karrobot.ui.geling;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.GelingSoundGradeBean;
import com.altemex.kar.audio.bean.GelingSoundMenuBean;
import com.altemex.kar.audio.bean.GelingSoundTitleBean;
import com.altemex.kar.audio.bean.GelingSoundVersionBean;
import com.altemex.kar.audio.manager.GelingSoundSemesterBean;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.karrobot.ui.geling.Adapter.GelingSoundPageAdapter;
import com.altemex.karrobot.ui.geling.GelingBean.GelingUpdateBean;
import com.altemex.karrobot.ui.geling.GelingBean.TitleUnselect;
import com.altemex.karrobot.ui.geling.GelingPresenter.GelingSoundPresenter;
import com.altemex.karrobot.ui.geling.GelingPresenter.GelingSoundView;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GelingSoundClassActivity extends AppCompatActivity implements GelingSoundView, TabLayout.OnTabSelectedListener, LifecycleOwner {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @Bind(R.id.rl_device_status)
    RelativeLayout rlDeviceStatus;
    @Bind(R.id.rlMeBabyTitle)
    RelativeLayout rlMeBabyTitle;
    @Bind(R.id.geling_tab)
    TabLayout gelingTab;
    @Bind(R.id.imgGLPull)
    ImageView imgGLPull;
    @Bind(R.id.llGLPull)
    LinearLayout llGLPull;
    @Bind(R.id.geling_tab_layout)
    RelativeLayout gelingTabLayout;
    @Bind(R.id.geling_grade_filter)
    TabLayout gelingGradeFilter;
    @Bind(R.id.geling_version_filter)
    TabLayout gelingVersionFilter;
    @Bind(R.id.geling_term_filter)
    TabLayout gelingTermFilter;
    @Bind(R.id.geling_filter_layout)
    LinearLayout gelingFilterLayout;
    @Bind(R.id.geling_pager)
    ViewPager gelingPager;
    @Bind(R.id.tv_empty_content)
    TextView nodata;
    /**
     * position is the index of the current page in gelingTab; source is passed unchanged to every
     * presenter request.
     */
    private GelingSoundPageAdapter soundPageAdapter;
    /**
     * Holds one entry per page, created as zeros in showTitle; its ids are used as tab indexes,
     * not as filter ids, so zero means the first tab.
     */
    private List<GelingUpdateBean> titles = new ArrayList<>();
    private int position = 0;
    private int source = 3;
    //筛选条件
    private int gradeId = 1;//年级
    private int versionId = 0;//版本
    private int semesterId = 0;//学期
    private int phaseId = 1;//学段
    private int subjectId = 1;//学科

    private GelingSoundPresenter presenter;
    /**
     * These keep the last lists from the presenter; onTabSelected maps a tab position to an id
     * through them, so tab order must match list order.
     */
    List<GelingSoundVersionBean> versionBeans;
    List<GelingSoundSemesterBean> termBeans;
    GelingSoundMenuBean gradeBeans;


    private List<GelingSoundFragment> fragments = new ArrayList<>();
    /**
     * Grades of the current phase, in the same order as the grade tabs, so a grade tab's position
     * indexes this list.
     */
    private List<GelingSoundGradeBean> localgrade = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geling_sound_class);
        ButterKnife.bind(this);
        presenter = new GelingSoundPresenter(this);
        // The answer arrives later through showTitle; the grade row gets its listener there, after
        // its tabs exist.
        presenter.getTitleAndFilter(this, source);

        gelingVersionFilter.addOnTabSelectedListener(this);
        gelingTermFilter.addOnTabSelectedListener(this);
    }

    @OnClick({R.id.iv_back, R.id.rl_device_status, R.id.llGLPull})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_device_status:
                // The player opens only when the device reports it is playing; otherwise a short
                // toast is shown.
                if (DeviceMgrUtils.getDevicePlayingStatus()) {
                    ActivityJumpUtils.toMusicPlayer(GelingSoundClassActivity.this);
                } else {
                    Toaster.showShortToast(GelingSoundClassActivity.this, R.string.device_not_play);
                }
                break;
            case R.id.llGLPull:
                // The icon is chosen from the visibility before the toggle: a visible filter panel
                // gets the down icon and is then hidden.
                imgGLPull.setImageResource(gelingFilterLayout.getVisibility() == View.VISIBLE ? R.drawable.media_networkingdown : R.drawable.media_forwardup);
                gelingFilterLayout.setVisibility(gelingFilterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void showTitle(final GelingSoundMenuBean gradeBeans) { //筛选分年级展示
        // Both a missing list and an empty one show the empty-content text and hide the pager,
        // leaving the tab rows empty.
        if (gradeBeans == null || gradeBeans.getPhaseAndSubject() == null) {
            nodata.setVisibility(View.VISIBLE);
            gelingPager.setVisibility(View.GONE);
            return;
        }
        if (gradeBeans.getPhaseAndSubject().size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            gelingPager.setVisibility(View.GONE);
            return;
        }
        // Each entry gets a fragment with its subject, its phase and a copy of the full grade
        // list, and titles gets a zeroed entry at the same index.
        for (int i = 0; i < gradeBeans.getPhaseAndSubject().size(); i++) {
            GelingSoundFragment fragment = GelingSoundFragment.newInstance(
                    gradeBeans.getPhaseAndSubject().get(i).getSubjectId(),
                    gradeBeans.getPhaseAndSubject().get(i).getPhaseId(),
                    new ArrayList<>(gradeBeans.getGrade()));
            fragments.add(fragment);
            titles.add(i, new GelingUpdateBean(0, 0, 0));
        }

        soundPageAdapter = new GelingSoundPageAdapter(getSupportFragmentManager(), fragments, gradeBeans);
        gelingPager.setAdapter(soundPageAdapter);
        // setupWithViewPager creates the page tabs from the adapter; this activity and the
        // anonymous listener below both listen to them.
        gelingTab.setupWithViewPager(gelingPager);
        gelingTab.addOnTabSelectedListener(this);
        this.gradeBeans = gradeBeans;
        // The first grade row uses the starting phaseId of 1; for grades with phase ids 1, 1 and
        // 2, two tabs are added and localgrade holds those two grades.
        for (int i = 0; i < this.gradeBeans.getGrade().size(); i++) {
            if (phaseId == this.gradeBeans.getGrade().get(i).getPhaseId()) {
                TabLayout.Tab tab = gelingGradeFilter.newTab();
                tab.setText(this.gradeBeans.getGrade().get(i).getGradeName());
                tab.setContentDescription("grade");
                gelingGradeFilter.addTab(tab);
                localgrade.add(this.gradeBeans.getGrade().get(i));
            }
        }
        // Adding the first tab to an empty TabLayout selects it, so attaching the listener only
        // now keeps that from posting an update.
        gelingGradeFilter.addOnTabSelectedListener(this);
        // The first version and term requests use the starting ids, gradeId 1 and subjectId 1.
        presenter.getVersionFilter(GelingSoundClassActivity.this, phaseId, gradeId, subjectId, "", source);
        presenter.getTermFilter(GelingSoundClassActivity.this, phaseId, gradeId, subjectId, "", source);
        // TabLayout reports the old tab as unselected before the new one as selected, so
        // TitleUnselect carries the phase and subject of the page being left; pageSelect then
        // switches them.
        gelingTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageSelect(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new TitleUnselect(phaseId,subjectId));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void updateVersionFilter(KarResponseInfo<List<GelingSoundVersionBean>> responseInfo) { //版本筛选条件
        // The row is cleared and its listener detached first, so removing, adding and selecting
        // tabs post no update.
        gelingVersionFilter.removeAllTabs();
        gelingVersionFilter.removeOnTabSelectedListener(this);
        versionBeans = responseInfo.getResult();
        for (int i = 0; i < versionBeans.size(); i++) {
            TabLayout.Tab tab = gelingVersionFilter.newTab();
            tab.setText(versionBeans.get(i).getVersionName());
            tab.setContentDescription("version");
            gelingVersionFilter.addTab(tab);
        }
        // The index comes from the current page's titles entry; a zero there selects the first
        // tab.
        gelingVersionFilter.getTabAt(titles.get(position).getVersionId()).select();
        gelingVersionFilter.addOnTabSelectedListener(this);
    }

    @Override
    public void updateTermFilter(KarResponseInfo<List<GelingSoundSemesterBean>> responseInfo) { //学期筛选条件
        gelingTermFilter.removeAllTabs();
        gelingTermFilter.removeOnTabSelectedListener(this);
        termBeans = responseInfo.getResult();
        for (int i = 0; i < termBeans.size(); i++) {
            TabLayout.Tab tab = gelingTermFilter.newTab();
            tab.setText(termBeans.get(i).getSemesterName());
            tab.setContentDescription("term");
            gelingTermFilter.addTab(tab);
        }
        gelingTermFilter.getTabAt(titles.get(position).getTermId()).select();
        gelingTermFilter.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only tabs given a row tag when created are handled; any tab without a description is
        // ignored.
        if (tab.getContentDescription() == null) {
            return;
        }
        // The tag set when each tab was created tells which filter row was tapped.
        switch (tab.getContentDescription().toString()) {
            case "grade":
                // Picking a grade reloads the version and term rows, which show "全部" again.
                gradeId = localgrade.get(tab.getPosition()).getGradeId();
                versionId = 0;
                semesterId = 0;
                presenter.getVersionFilter(GelingSoundClassActivity.this, phaseId, gradeId, subjectId, "", source);
                presenter.getTermFilter(GelingSoundClassActivity.this, phaseId, gradeId, subjectId, "", source);
                break;
            case "version":
                // The tab position indexes versionBeans directly, so the row must have been built
                // from this same list.
                versionId = versionBeans.get(tab.getPosition()).getVersionId();
                break;
            case "term":
                semesterId = termBeans.get(tab.getPosition()).getSemesterId();
                break;
        }
        // Each handled selection posts the whole current filter set, not only the value that
        // changed.
        EventBus.getDefault().post(new GelingUpdateBean(gradeId, versionId, semesterId, subjectId, phaseId));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * The phase and subject of the chosen page replace the current ones before the grade row is
     * rebuilt.
     */
    private void pageSelect(int position) {
        this.position = position;
        phaseId = gradeBeans.getPhaseAndSubject().get(position).getPhaseId();
        subjectId = gradeBeans.getPhaseAndSubject().get(position).getSubjectId();
        //切换学段的时候
        //移除年级,版本,学期的数据
        gelingGradeFilter.removeAllTabs();
        localgrade.clear();
        gelingGradeFilter.removeOnTabSelectedListener(this);

        //获取对应的年级数据
        for (int i = 0; i < gradeBeans.getGrade().size(); i++) {
            if (phaseId == gradeBeans.getGrade().get(i).getPhaseId()) {
                TabLayout.Tab tab = gelingGradeFilter.newTab();
                tab.setText(gradeBeans.getGrade().get(i).getGradeName());
                tab.setContentDescription("grade");
                gelingGradeFilter.addTab(tab);
                localgrade.add(gradeBeans.getGrade().get(i));
            }
        }
        // The grade tab is picked by the index stored for this page while the listener is
        // detached, so this selection posts nothing.
        gelingGradeFilter.getTabAt(titles.get(this.position).getGradeId()).select();
        gelingGradeFilter.addOnTabSelectedListener(this);
        //获取对应的版本数据
        gradeId = localgrade.get(0).getGradeId();
        presenter.getVersionFilter(GelingSoundClassActivity.this, phaseId, gradeId, subjectId, "", source);
        //获取对应的学期数据
        presenter.getTermFilter(GelingSoundClassActivity.this, phaseId, gradeId, subjectId, "", source);
        // Version and semester are reset after the requests; the requests do not read them.
        versionId = 0;
        semesterId = 0;

    }

}
