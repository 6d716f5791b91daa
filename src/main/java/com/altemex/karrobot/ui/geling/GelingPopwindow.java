/*
 * Pop-up filter with three horizontal lists for grade, version and term. Tapping an entry makes it
 * the only selected one in its list, redraws the list and posts a GelingUpdateBean on the default
 * EventBus. The constructor takes the full grade list and builds all three adapters while the
 * version and term lists are still empty. changeGradeDataShow later fills version and term from a
 * book result and shows either the first six grades or the rest. Grade clicks index into whichever
 * split list isPriamry picks, so changeGradeDataShow must have run before a grade is tapped.
 */
package com.altemex.karrobot.ui.geling;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.karrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.karrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.karrobot.ui.geling.GelingBean.GelingUpdateBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GelingPopwindow extends PopupWindow {

    RecyclerView rlvClassificationGrade;
    RecyclerView rlvClassificationVersion;
    RecyclerView rlvClassificationTerm;

    private CommonAdapter commonAdapterGrade;
    private CommonAdapter commonAdapterVersion;
    private CommonAdapter commonAdapterTerm;
    Context context;
    /**
     * Chooses which split grade list is shown and indexed by grade clicks; only
     * changeGradeDataShow sets it.
     */
    boolean isPriamry;

    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas = new ArrayList<>();//所有年级列表
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter = new ArrayList<>();//将年级放在中学中
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow = new ArrayList<>();//将年级放在小学中

    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas = new ArrayList<>();//所有版本列表
    /**
     * Semester entries for the term list; changeGradeDataShow replaces this reference rather than
     * copying into it.
     */
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas = new ArrayList<>();
    /**
     * Grade id of the last tapped grade. While it is still 1, the first entry of each split list
     * is marked selected when the lists are rebuilt.
     */
    private int gradId = 1;

    public GelingPopwindow(final Context context, GelingGeneralInfo geLingBookInfo) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.geling_popwindow, null);
        rlvClassificationGrade = (RecyclerView) view.findViewById(R.id.rlvClassificationGrade);
        rlvClassificationVersion = (RecyclerView) view.findViewById(R.id.rlvClassificationVersion);
        rlvClassificationTerm = (RecyclerView) view.findViewById(R.id.rlvClassificationTerm);
        rlvClassificationVersion.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationTerm.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // All three lists scroll horizontally.
        rlvClassificationGrade.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapters must exist before changeGradeDataShow is called, so they are built here.
        // The pop-up is then set to full width, content height, focusable, with a transparent
        // background.
        initGeLingClassListView(geLingBookInfo);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimDialog);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


    }

    private void initGeLingClassListView(GelingGeneralInfo geLingBookInfo) {

            // Uses the result's own grade list without copying; the split lists filled later hold
            // these same objects.
            gradeDatas = geLingBookInfo.getResult().getGrade();

            showAllGeLingIdList();
        }

        private void showAllGeLingIdList() {

            // The grade adapter first shows every grade, but its click handler indexes into the
            // split list chosen by isPriamry.
            commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(context, R.layout.item_geling_textview, gradeDatas, new CommonAdapter.ItemRecyclerTouchListener() {
                @Override
                public void onItemClick(int position) {
                    // Clearing the flags across gradeDatas also clears both split lists, since
                    // they hold the same objects.
                    for (GelingGeneralInfo.ResultBean.GradeBean gradeBean : gradeDatas) {
                        gradeBean.setSelected(false);
                    }
                    if (isPriamry) {
                        gradeShowDatasLow.get(position).setSelected(true);
                        gradId = gradeShowDatasLow.get(position).getGradeId();
                    } else {
                        gradeShowDatasCenter.get(position).setSelected(true);
                        gradId = gradeShowDatasCenter.get(position).getGradeId();
                    }
                    // Grade events carry 0 for version and term, whereas version and term events
                    // carry -1 for the values they do not set.
                    EventBus.getDefault().post(new GelingUpdateBean(gradId, 0, 0));
                    // Resetting the list redraws every row so the new selection color shows.
                    if (isPriamry) {
                        commonAdapterGrade.updateAndResetList(gradeShowDatasLow);
                    } else {
                        commonAdapterGrade.updateAndResetList(gradeShowDatasCenter);
                    }
                }
            }, false) {
                @Override
                public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean news) {
                    if (holder instanceof RecylerViewHolder) {
                        RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                        recylerViewHolder.setText(R.id.tvItemGlTitle, news.getGradeName());
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, news.isSelected() ? R.color.color_blue : R.color.black);
                    }
                }
            };
            rlvClassificationGrade.setAdapter(commonAdapterGrade);

            commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(context, R.layout.item_geling_textview, versionDatas, new CommonAdapter.ItemRecyclerTouchListener() {
                @Override
                public void onItemClick(int position) {
                    // Reads the versionDatas field at click time, so after changeGradeDataShow
                    // replaces it the positions refer to the new list.
                    for (GeLingBookInfo.ResultBean.VersionBean versionBean : versionDatas) {
                        versionBean.setSelected(false);
                    }
                    versionDatas.get(position).setSelected(true);
                    int versionId = versionDatas.get(position).getVersionId();
                    EventBus.getDefault().post(new GelingUpdateBean(-1, versionId, -1));
                    commonAdapterVersion.updateAndResetList(versionDatas);
                }
            }, false) {
                @Override
                public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.VersionBean news) {
                    if (holder instanceof RecylerViewHolder) {
                        RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                        recylerViewHolder.setText(R.id.tvItemGlTitle, news.getVersionName());
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, news.isSelected() ? R.color.color_blue : R.color.black);
                    }
                }
            };
            rlvClassificationVersion.setAdapter(commonAdapterVersion);

            commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(context, R.layout.item_geling_textview, termDatas, new CommonAdapter.ItemRecyclerTouchListener() {
                @Override
                public void onItemClick(int position) {
                    for (GeLingBookInfo.ResultBean.SemesterBean versionBean : termDatas) {
                        versionBean.setSelected(false);
                    }
                    termDatas.get(position).setSelected(true);
                    int versionId = termDatas.get(position).getSemesterId();
                    // Term events carry the semester id as the third value, with -1 for grade and
                    // version.
                    EventBus.getDefault().post(new GelingUpdateBean(-1,-1,versionId));
                    commonAdapterTerm.updateAndResetList(termDatas);
                }
            }, false) {
                @Override
                public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean news) {
                    if (holder instanceof RecylerViewHolder) {
                        RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                        recylerViewHolder.setText(R.id.tvItemGlTitle, news.getSemesterName());
                        // Term rows use their own pair of colors, separate from the grade and
                        // version rows.
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, news.isSelected() ? R.color.geling_color_blue : R.color.geling_color_black);
                    }
                }
            };
            rlvClassificationTerm.setAdapter(commonAdapterTerm);
        }

    /**
     * isPriamry is stored even when the result is null and the method returns early, so later
     * grade clicks already use the new choice.
     */
    public void changeGradeDataShow(GeLingBookInfo geLingBookInfo, boolean isPriamry) {
        this.isPriamry = isPriamry;
        if (geLingBookInfo.getResult() == null) {
            return;
        }
        // Version and semester lists are replaced only when non-empty, and only their first entry
        // is marked selected; flags already set in the new list are left as they are.
        if (geLingBookInfo.getResult().getVersion() != null && geLingBookInfo.getResult().getVersion().size() > 0) {
            versionDatas = geLingBookInfo.getResult().getVersion();
            versionDatas.get(0).setSelected(true);
            commonAdapterVersion.updateAndResetList(versionDatas);
        }
        if (geLingBookInfo.getResult().getSemester() != null && geLingBookInfo.getResult().getSemester().size() > 0) {
            termDatas = geLingBookInfo.getResult().getSemester();
            termDatas.get(0).setSelected(true);
            commonAdapterTerm.updateAndResetList(termDatas);
        }

        // Both split lists are rebuilt from scratch on each call, so repeated calls don't
        // duplicate grades.
        gradeShowDatasCenter.clear();
        gradeShowDatasLow.clear();
        if (gradeDatas != null && gradeDatas.size() > 0) {//避免因为空指针造成崩溃
            for (int index = 0; index < gradeDatas.size(); index++) {
                // Indexes 0 to 5 go to the low list and the rest to the center list. With 9 grades
                // the low list gets 6 and the center list 3; with 4 grades the center list stays
                // empty.
                if (index < 6) {
                    gradeShowDatasLow.add(gradeDatas.get(index));//前六个年级放在小学中
                } else {
                    gradeShowDatasCenter.add(gradeDatas.get(index));
                }
            }
            // The center list may be empty, but the low list always has at least one entry because
            // gradeDatas is non-empty here.
            if (!gradeShowDatasCenter.isEmpty()) {
                // The first entry of each list is marked selected only while gradId is 1, and is
                // set unselected otherwise.
                gradeShowDatasCenter.get(0).setSelected(gradId == 1 ? true : false);
            }
            gradeShowDatasLow.get(0).setSelected(gradId == 1 ? true : false);
            // Shows the low list when isPriamry is true, else the center list, matching what the
            // grade click handler indexes.
            if (isPriamry) {
                commonAdapterGrade.updateAndResetList(gradeShowDatasLow);
            } else {
                commonAdapterGrade.updateAndResetList(gradeShowDatasCenter);
            }
        }
    }
}
