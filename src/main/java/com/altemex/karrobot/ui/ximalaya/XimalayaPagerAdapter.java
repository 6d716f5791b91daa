/*
 * Supplies the pager's pages from a prebuilt list of content fragments, and each tab title from
 * the category name at the same index. The page count comes from childFragments alone, so tabs
 * must hold at least that many entries. As a FragmentStatePagerAdapter, it may destroy pages that
 * are off screen and keep only their saved state.
 */
package com.altemex.karrobot.ui.ximalaya;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;

import java.util.List;

public class XimalayaPagerAdapter extends FragmentStatePagerAdapter {

    private List<XimalayaContentFragment> childFragments;
    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> tabs;

    public XimalayaPagerAdapter(FragmentManager fm, List<XimalayaContentFragment> childFragments, List<XiMaLaYaCategoryInfo.ResultBean.ListBean> tabs) {
        super(fm);
        this.tabs = tabs;
        this.childFragments = childFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return childFragments.get(position);
    }

    @Override
    public int getCount() {
        return childFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
