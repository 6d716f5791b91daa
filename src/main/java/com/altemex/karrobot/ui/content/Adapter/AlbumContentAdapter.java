/*
 * Feeds a fixed list of fragments to a view pager and titles each page from a two-entry string
 * resource array. The second page's title also shows the count passed to the constructor.
 */
package com.altemex.karrobot.ui.content.Adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.application.KarApplication;

import java.util.List;

public class AlbumContentAdapter extends FragmentStatePagerAdapter {
    /**
     * The pager's page count is this list's size. The count field only appears in the second
     * title.
     */
    List<Fragment> list;
    private int tabs[] = {R.string.introduction, R.string.content_list};
    int count;

    public AlbumContentAdapter(FragmentManager fm, List<Fragment> list, int count) {
        super(fm);
        this.list = list;
        this.count = count;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 have a title, because tabs holds two entries. For position 1 with
        // count 12 and a string "List", the title becomes "List(12)".
        String title = KarApplication.getInstance().getBaseContext().getString(tabs[position]);
        if (position==1){
            title=title+"("+count+")";
        }
        return title;
    }
}
