/*
 * Pages between the search result fragments and pushes the current keyword into them. setKeyword
 * stores the keyword and calls notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, the pager then reruns instantiateItem, which takes the fragment from
 * super.instantiateItem and passes the keyword on through update. Page 0 must be a
 * SearchContentResultFragment and every other page a SearchAlbumResultFragment, or the casts fail.
 */
package com.altemex.karrobot.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.altemex.karrobot.ui.search.SearchAlbumResultFragment;
import com.altemex.karrobot.ui.search.SearchContentResultFragment;

import java.util.List;

public class SearchViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Read by the same index as fragmentList, so it needs at least as many entries as there are
     * fragments.
     */
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private String mKeyword;

    public SearchViewPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        super(fm);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
        notifyDataSetChanged();
    }
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    /**
     * Until setKeyword is first called, update receives null.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (position == 0) {
            SearchContentResultFragment fragment = (SearchContentResultFragment) super.instantiateItem(container, position);
            fragment.update(mKeyword);
            return fragment;
        } else {
            SearchAlbumResultFragment fragment = (SearchAlbumResultFragment) super.instantiateItem(container, position);
            fragment.update(mKeyword);
            return fragment;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
