/*
 * Feeds a ViewPager from two parallel lists of fragments and titles, which must match in length
 * and order. The first page is expected to be the recommended FAQ and later pages the user-defined
 * FAQ, and instantiating a later page logs an analytics event.
 */
package com.altemex.karrobot.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.altemex.karrobot.ui.faq.FaqRecommendFragment;
import com.altemex.karrobot.ui.faq.FaqUserDefineFragment;
import com.altemex.karrobot.util.YouMengUtils;

import java.util.List;

/**
 * FAQ 适配器
 */

public class FaqMainViewPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitleList;
    private List<Fragment> mFragmentList;

    public FaqMainViewPagerAdapter(FragmentManager fm, List<String> mTitleList, List<Fragment> mFragmentList) {
        super(fm);
        this.mTitleList = mTitleList;
        this.mFragmentList = mFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 0 must hold a FaqRecommendFragment and other positions a FaqUserDefineFragment,
        // or the cast throws ClassCastException.
        if (position == 0) {
            return (FaqRecommendFragment) super.instantiateItem(container, position);
        } else {
            // The event fires each time the pager creates or reattaches this page, not each time
            // the user views it.
            YouMengUtils.onEvent("Click_CustomQa_Main");
            return (FaqUserDefineFragment) super.instantiateItem(container, position);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the pager
        // rebuilds pages, runs instantiateItem again and logs the event again.
        return POSITION_NONE;


    }


}
