/*
 * Feeds a ViewPager with GelingSoundFragment pages and takes each tab title from the
 * phase-and-subject entries of a GelingSoundMenuBean, matched by index.
 */
package com.altemex.karrobot.ui.geling.Adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.altemex.kar.audio.bean.GelingSoundMenuBean;
import com.altemex.kar.audio.bean.GelingSoundTitleBean;
import com.altemex.karrobot.ui.geling.GelingSoundFragment;

import java.util.List;

public class GelingSoundPageAdapter extends FragmentPagerAdapter {
    private List<GelingSoundFragment> childFragments;
    private List<GelingSoundTitleBean> titleBeans;

    public GelingSoundPageAdapter(FragmentManager fm, List<GelingSoundFragment> childFragments, GelingSoundMenuBean listBeans) {
        super(fm);
        this.childFragments=childFragments;
        // Only the title list is kept from the menu bean; getPageTitle needs it to have at least
        // as many entries as childFragments, or get throws IndexOutOfBoundsException.
        this.titleBeans=listBeans.getPhaseAndSubject();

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
        return titleBeans.get(position).getPhaseAndSubjectName();
    }
}
