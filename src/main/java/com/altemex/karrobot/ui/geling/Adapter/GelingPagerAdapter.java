/*
 * Supplies a ViewPager with a fixed list of GeLingChildFragment pages and resolves each tab title
 * from the string resource at the same index.
 */
package com.altemex.karrobot.ui.geling.Adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.ui.geling.GeLingChildFragment;

import java.util.List;

public class GelingPagerAdapter extends FragmentPagerAdapter {
    /**
     * There are four title ids, so getPageTitle throws ArrayIndexOutOfBoundsException for position
     * 4 or above, and childFragments should hold at most four pages.
     */
    private int[] tabs ={R.string.geling_class1,R.string.geling_class2,R.string.geling_class3,R.string.geling_class4};
    private List<GeLingChildFragment> childFragments;
    private Context context;
    public GelingPagerAdapter(FragmentManager fm, List<GeLingChildFragment> childFragments,Context context) {
        super(fm);
        this.childFragments=childFragments;
        this.context=context;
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
        return context.getString(tabs[position]);
    }
}
