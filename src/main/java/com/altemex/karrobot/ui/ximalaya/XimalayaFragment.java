/*
 * Shows a tabbed screen of audio categories, with one XimalayaContentFragment per tab in a
 * ViewPager and two mode labels, tvXiMaLaYaPlayMore and tvXiMaLaYaMoreNew, whose choice is kept
 * for each tab. initView starts loading the category list on a worker thread. The result comes
 * back through the main handler as a GET_CATEGORYS_LIST message, and handleMessage then builds the
 * pages and tabs in initData. titlesState holds one mode per tab, index-aligned with the sorted
 * categories and the child fragments. mTypeFlag mirrors the mode of the current tab and drives the
 * label colours. Clicking a label that changes the mode posts an UpdageXimalayaBean on the default
 * EventBus.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 喜马拉雅Fragment界面
 */
public class XimalayaFragment extends AppBaseFragment {

    /**
     * Message code that carries the category list from the worker thread to handleMessage.
     */
    private static final int GET_CATEGORYS_LIST = 100015;
    /**
     * The two mode values stored in titlesState and mTypeFlag. The first one is the default for
     * every tab.
     */
    private static final int TYPE_FLAG_PLAY_MORE = 1;
    private static final int TYPE_FLAG_MORE_NEW = 2;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @Bind(R.id.rl_device_status)
    RelativeLayout rlDeviceStatus;
    @Bind(R.id.rlMeBabyTitle)
    RelativeLayout rlMeBabyTitle;
    @Bind(R.id.ximalaya_tab)
    TabLayout ximalayaTab;
    @Bind(R.id.imgXimalayaSearch)
    ImageView imgXimalayaSearch;
    @Bind(R.id.editFragmentSearchInput)
    TextView editFragmentSearchInput;
    @Bind(R.id.rlXiMaLaYaContentSearch)
    RelativeLayout rlXiMaLaYaContentSearch;
    @Bind(R.id.tvXiMaLaYaPlayMore)
    TextView tvXiMaLaYaPlayMore;
    @Bind(R.id.tvXiMaLaYaMoreNew)
    TextView tvXiMaLaYaMoreNew;
    @Bind(R.id.llXiMaLaYaMore)
    LinearLayout llXiMaLaYaMore;
    @Bind(R.id.ximalaya_pager)
    ViewPager ximalayaPager;
    /**
     * Category list as delivered by the loader. initData sorts this same list in place, so
     * afterwards its indexes match the tabs and titlesState.
     */
    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titleDatas;
    /**
     * Mode of the tab on screen. Clicking the label that is already active leaves it unchanged and
     * posts nothing.
     */
    private int mTypeFlag = TYPE_FLAG_PLAY_MORE;
    /**
     * Filled in initData with one entry per tab. onPageSelected reads it, and the two label clicks
     * write to it.
     */
    private List<Integer> titlesState = new ArrayList<>();
    private KarXiMaLaYaManager karXiMaLaYaManager;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // Created here, before getCategorysList runs, because the worker thread reads this field.
        karXiMaLaYaManager = new KarXiMaLaYaManager(getActivity());
        getToolBarContainer().setVisibility(View.GONE);
        // Starts with the first label blue and the second black, matching the initial mTypeFlag.
        tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
        tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
        getCategorysList();
    }

    /**
     * Runs the manager's getCategorysList on a ThreadUtils worker and posts the result, which may
     * be null, to the main handler, so the views are touched only in handleMessage.
     */
    private void getCategorysList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> results = karXiMaLaYaManager.getCategorysList();
                Message msg = Message.obtain();
                msg.what = GET_CATEGORYS_LIST;
                msg.obj = results;
                getMainHandler().sendMessage(msg);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_CATEGORYS_LIST:
                titleDatas = (ArrayList<XiMaLaYaCategoryInfo.ResultBean.ListBean>) msg.obj;
                // A null or empty result leaves the pager with no pages and no tabs.
                if (titleDatas == null || titleDatas.size() == 0) {
                    Log.d(TAG, "titleDatas is empty!!");
                    return;
                }
                // The first item is marked selected before initData sorts the list. The flag
                // therefore lands on whichever category came first in the loaded order, which is
                // not necessarily the first tab.
                titleDatas.get(0).setSelected(true);
                initData(titleDatas);
                break;
        }
    }

    /**
     * Child pages, one per category in sorted order, handed directly to the pager adapter.
     */
    List<XimalayaContentFragment> lingChildFragments = new ArrayList<>();

    private void initData(List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titles) {
        // Sorts ascending by orderNum. For example, orderNum values 3, 1, 2 become tabs ordered 1,
        // 2, 3. Equal values keep their relative order, because Collections.sort is stable.
        Collections.sort(titles, new Comparator<XiMaLaYaCategoryInfo.ResultBean.ListBean>() {
            @Override
            public int compare(XiMaLaYaCategoryInfo.ResultBean.ListBean o1, XiMaLaYaCategoryInfo.ResultBean.ListBean o2) {
                if (Integer.valueOf(o1.getOrderNum()) > Integer.valueOf(o2.getOrderNum())) {
                    return 1;
                }
                if (Integer.valueOf(o1.getOrderNum()).intValue() == Integer.valueOf(o2.getOrderNum()).intValue()) {
                    return 0;
                }
                return -1;
            }
        });
        // Each category adds a page for its id and a default-mode entry, so lingChildFragments,
        // titlesState and titles share indexes.
        for (XiMaLaYaCategoryInfo.ResultBean.ListBean title : titles) {
            lingChildFragments.add(XimalayaContentFragment.newInstance(title.getId()));
            titlesState.add(TYPE_FLAG_PLAY_MORE);
        }
        XimalayaPagerAdapter madapter = new XimalayaPagerAdapter(getChildFragmentManager(), lingChildFragments, titles);
        ximalayaPager.setAdapter(madapter);
        // On a page change, the labels are recoloured and mTypeFlag is set from that page's stored
        // mode. For example, choosing the second label on tab 2, swiping to tab 0, then returning
        // to tab 2 shows the second label highlighted again.
        ximalayaPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (titlesState.get(position) == TYPE_FLAG_MORE_NEW) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_black));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    mTypeFlag = TYPE_FLAG_MORE_NEW;
                } else {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
                    mTypeFlag = TYPE_FLAG_PLAY_MORE;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so a tab's position
        // equals its page index, which the click handler relies on.
        ximalayaTab.setupWithViewPager(ximalayaPager);
        Utils.setIndicator(ximalayaTab, 20);
    }


    /**
     * Back finishes the activity. Device status opens the music player only when the device
     * reports it is playing, and shows a toast otherwise. Search opens XiMaLaYaSearchFragment. The
     * two label cases fill mEventBus and updageXimalayaBean only when the mode actually changes,
     * and every other path returns early.
     */
    @OnClick({R.id.iv_back, R.id.rl_device_status, R.id.rlXiMaLaYaContentSearch, R.id.tvXiMaLaYaPlayMore, R.id.tvXiMaLaYaMoreNew})
    public void onViewClicked(View view) {
        EventBus mEventBus = null;
        UpdageXimalayaBean updageXimalayaBean = null;
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                return;
            case R.id.rl_device_status:
                boolean devicePlayingStatus = DeviceMgrUtils.getDevicePlayingStatus();
                if (devicePlayingStatus) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_not_play);
                }
                return;
            case R.id.rlXiMaLaYaContentSearch:
                ActivityUtils.startActivity(this, XiMaLaYaSearchFragment.class);
                return;
            case R.id.tvXiMaLaYaPlayMore:
                // A negative position means no tab is selected, for example before the categories
                // load. titlesState.set with -1 would throw.
                if (ximalayaTab.getSelectedTabPosition() < 0) {
                    return;
                }
                // The mode is stored for the tab even when it is unchanged. Only a change from
                // mTypeFlag leads to an event.
                titlesState.set(ximalayaTab.getSelectedTabPosition(), TYPE_FLAG_PLAY_MORE);
                if (mTypeFlag != TYPE_FLAG_PLAY_MORE) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
                    mTypeFlag = TYPE_FLAG_PLAY_MORE;
                    mEventBus = EventBus.getDefault();
                    // The event carries the new mode and the selected tab's category id.
                    // titleDatas lines up with the tabs because it was sorted in place.
                    updageXimalayaBean = new UpdageXimalayaBean(mTypeFlag, titleDatas.get(ximalayaTab.getSelectedTabPosition()).getId());
                } else {
                    return;
                }
                break;
            case R.id.tvXiMaLaYaMoreNew:
                if (ximalayaTab.getSelectedTabPosition() < 0) {
                    return;
                }
                titlesState.set(ximalayaTab.getSelectedTabPosition(), TYPE_FLAG_MORE_NEW);
                if (mTypeFlag != TYPE_FLAG_MORE_NEW) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_black));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    mTypeFlag = TYPE_FLAG_MORE_NEW;
                    mEventBus = EventBus.getDefault();
                    updageXimalayaBean = new UpdageXimalayaBean(mTypeFlag, titleDatas.get(ximalayaTab.getSelectedTabPosition()).getId());
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only from the two label cases after a mode change, so mEventBus and
        // updageXimalayaBean are both set here.
        mEventBus.post(updageXimalayaBean);
    }
}
