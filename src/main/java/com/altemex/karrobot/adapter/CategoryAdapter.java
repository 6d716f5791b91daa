/*
 * Backs a list of story categories, showing each category's name and image from MainCategoryBean.
 * It holds two lists: tagContents, the entries that are shown, and mAllData, the full set. When
 * fewer entries are shown than the full set holds, and the full set has more than ten, the last
 * shown cell opens CategoryFragment with the whole set. Every other tap opens the album list for
 * that category's name. Either list can be replaced through its setter.
 */
package com.altemex.karrobot.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.karrobot.ui.content.CategoryFragment;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.view.CircleImageView;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.io.Serializable;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private Activity mActivity;
    public List<MainCategoryBean> tagContents;
    private List<MainCategoryBean> mAllData;

    public void setTagContents(List<MainCategoryBean> tagContents) {
        this.tagContents = tagContents;
    }

    public void setAllData(List<MainCategoryBean> allData) {
        mAllData = allData;
    }

    public CategoryAdapter(Activity activity, List<MainCategoryBean> tagContentBans, List<MainCategoryBean> allData) {
        mActivity = activity;
        tagContents = tagContentBans;
        mAllData = allData;
    }

    @Override
    public int getCount() {
        // A null tagContents counts as an empty list.
        if (tagContents != null)
            return tagContents.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so getItem callers receive an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views are looked up only once, then the holder is kept in
        // the view's tag. Recycled rows take their holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Because the parent is null here, the layout params of the row's root in XML are not
            // applied.
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.fragment_story_category_item, null);
            holder.rl_info = (RelativeLayout) convertView
                    .findViewById(R.id.rl_info);
            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(com.altemex.kar.R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is reset on every call, so a recycled row opens the category that is now at
        // this position.
        holder.rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = tagContents.size();
                int size1 = mAllData.size();
                // Example: with 8 shown and 20 in all, tapping position 7 opens CategoryFragment
                // with all 20, and positions 0 to 6 open albums. With 8 shown and 9 in all, every
                // tap opens an album, because the full set has 10 or fewer entries.
                if (size == size1 || size1 <= 10) {
                    ActivityJumpUtils.toAlbum(mActivity, tagContents.get(position).getName());
                } else if (position == size - 1) {
                    Bundle bundle = new Bundle();
                    // The cast works only when the List implementation itself is Serializable, as
                    // ArrayList is.
                    bundle.putSerializable("storyBeans", (Serializable) mAllData);
                    ActivityUtils.startActivity(mActivity, CategoryFragment.class, bundle);
                } else {
                    ActivityJumpUtils.toAlbum(mActivity, tagContents.get(position).getName());
                }
            }
        });
        MainCategoryBean storyCategory = tagContents.get(position);
        // For a null entry, setting the name and image is skipped.
        if (storyCategory != null) {
            holder.name.setText(storyCategory.getName());
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(storyCategory.getUri(), holder.avatar, R.drawable.default_im);
        }
        return convertView;
    }

    /**
     * A static nested class, so it holds no reference to the adapter. One is stored as the tag of
     * each inflated row.
     */
    private static class ViewHolder {
        RelativeLayout rl_info;
        CircleImageView avatar;
        TextView name;
    }
}
