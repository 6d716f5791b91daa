/*
 * Backs a list of Audio results for a search keyword. setAlbumList stores the list and keyword
 * together and redraws the list. getView shows each entry's title, cover and paid marker,
 * recycling rows through a ViewHolder kept in the view tag. The title is the styled result of
 * TextViewUtils.matcherSearchTitle when that result is not null, and the plain title otherwise.
 */
package com.altemex.karrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.TextViewUtils;

import java.util.List;

/**
 * 更多界面点击更多数据
 */

public class MoreContentItemAdapter extends BaseAdapter{

    private Context mContext;
    private List<Audio> mAlbumList;
    private String mKeyword;

    /**
     * The list and keyword are always replaced together; passing a null list makes getCount return
     * 0.
     */
    public void setAlbumList(List<Audio> albumList,String keyword) {
        this.mAlbumList = albumList;
        this.mKeyword = keyword;
        notifyDataSetChanged();
    }

    public MoreContentItemAdapter(Context context){
        this.mContext = context;
    }

    public List<Audio> getAlbumList(){
        return mAlbumList;
    }

    @Override
    public int getCount() {
        return mAlbumList != null ? mAlbumList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount, this assumes the list has been set.
        return mAlbumList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        View converView = null;
        if (convertView == null) {
            // Inflated with the parent so its layout params apply, but not attached; the ListView
            // adds the row itself.
            converView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item, viewGroup,
                    false);
            mViewHolder = new ViewHolder(converView);
            converView.setTag(mViewHolder);
        } else {
            converView = convertView;
            mViewHolder = (ViewHolder)converView.getTag();
        }

        Audio audio = mAlbumList.get(position);
        // Highlight the search keyword in the title when it matches
        if(TextViewUtils.matcherSearchTitle(audio.getTitle(), mKeyword,"") != null){
            mViewHolder.tvItemMoreContentItemCenterTop.setText(TextViewUtils.matcherSearchTitle(audio.getTitle(),mKeyword,""));
        }else {
            mViewHolder.tvItemMoreContentItemCenterTop.setText(audio.getTitle());
        }
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(audio.getImgUrl(), mViewHolder
                .ivItemMoreContentItemLeft, R.drawable.default_im);
        // 是否是会员 付费
        if ((long) audio.getPaidContent() == (long) 1) {
            // The flag is set on every bind, in both branches, so a recycled row never keeps a
            // previous entry's paid marker.
            mViewHolder.left_top.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.left_top.setVisibility(View.GONE);
        }
        return converView;
    }
}
