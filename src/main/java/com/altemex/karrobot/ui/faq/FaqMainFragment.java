/*
 * Hosts the FAQ main screen, which adds an edit button to the toolbar and fills a two-tab pager
 * with a recommended list and a user-defined list. Tab titles and page fragments are built in
 * matching order, so title i labels page i. A tap on the toolbar button checks the cached user
 * role. It then either shows a toast or opens the edit screen with REQUEST_CODE. A returned
 * RESULT_CODE moves the pager to another tab.
 */
package com.altemex.karrobot.ui.faq;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.adapter.FaqMainViewPagerAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.TabLayoutUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题 -- 主界面
 */

public class FaqMainFragment extends AppBaseFragment implements View.OnClickListener {

    private FaqMainViewPagerAdapter mFaqMainViewPagerAdapter;

    @Bind(R.id.tl_faq_tab)
    TabLayout tlFaqTab;
    @Bind(R.id.vp_faq)
    ViewPager vpFaq;
    public static final int REQUEST_CODE = 0x120;
    public static final int RESULT_CODE = 0x121;

    @Override
    protected String getPageTitle() {
        return getString(R.string.title_main_faq);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
        initRightBtn();
        initTab();
    }

    private void initRightBtn() {
        ImageView mImageView = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.icon_faq_edit, 5);
        // The id is set so that onClick can pick this view out in its switch.
        mImageView.setId(R.id.btn_title_right);
        mImageView.setOnClickListener(this);
    }

    private void initTab() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tab_recommond));
        titles.add(getString(R.string.tab_my));

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(FaqRecommendFragment.instance());
        fragmentList.add(FaqUserDefineFragment.instance());
        mFaqMainViewPagerAdapter = new FaqMainViewPagerAdapter(getChildFragmentManager(), titles,
                fragmentList);
        vpFaq.setAdapter(mFaqMainViewPagerAdapter);

        // Linking the tab strip to the pager keeps the selected tab and the visible page in step.
        // The tabs are then rebuilt from the adapter's titles.
        tlFaqTab.setupWithViewPager(vpFaq, true);
        tlFaqTab.setTabsFromPagerAdapter(mFaqMainViewPagerAdapter);
        TabLayoutUtils.setUpIndicatorWidth(tlFaqTab, 54, 43, getActivity());

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_faq;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, because this screen only hosts the toolbar button and the
        // pager.
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_right:
                afterClickRightBtn();
                break;
        }
    }

    private void afterClickRightBtn() {
        // The role is cached under the device id followed by a fixed suffix, and it may be absent.
        // The null test below runs first, so an absent role short-circuits before the Integer is
        // unboxed for the comparison with 2.
        Integer role = (Integer) UnisCacheUtils.getResult(SharedPreferencesHelper.getDeviceUdid(getActivity()) + "user_role_info");
        // only role 2 may add custom questions
        if (role == null || role != 2) {
            Toaster.showShortToast(getActivity(), R.string.faq_contact_manager);
        } else {
            YouMengUtils.onEvent("Click_CustomQa_Add");
            ActivityJumpUtils.toFaqEditContent(this, null, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Only the result code is compared, not the request code.
        if (resultCode == RESULT_CODE) {
            vpFaq.setCurrentItem(2);
        }
    }
}
