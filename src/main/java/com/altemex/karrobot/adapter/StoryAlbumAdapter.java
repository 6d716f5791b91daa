/*
 * Lists albums by name and highlights the selected one. The adapter keeps the caller's list in a
 * public field and reuses row views through a ViewHolder stored in each row's tag. It recolors
 * every row on each bind from selectedIndex, which setSelectedIndex changes before asking the list
 * to redraw.
 */
package com.altemex.karrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表
 *
 */

public class StoryAlbumAdapter extends BaseAdapter {
    public List<Album> list = null;
    private Context mContext;
    /**
     * Starts at 0, so the first album is highlighted until setSelectedIndex is called; an index
     * outside the list highlights no row.
     */
    private int selectedIndex = 0;

    public StoryAlbumAdapter(Context mContext, List<Album> list) {
        this.mContext = mContext;
        initList(list);
    }

    /**
     * A null list becomes an empty ArrayList, so getView never sees null. A non-null list is
     * stored by reference, so the caller's later changes show after the next notify.
     */
    private void initList(List<Album> list) {
        if (list == null) {
            this.list = new ArrayList<Album>();
        } else {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Album album = list.get(position);
        ViewHolder holder = null;

        // Child views are looked up only when a row is first inflated; a recycled row gets its
        // cached holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_album_collection_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.rl_context = (RelativeLayout) convertView.findViewById(R.id.rl_context);
            holder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(album.getAlbumName());

        // Both branches set background, text color and divider, because a recycled row may still
        // carry the look of the previously selected position.
        if (selectedIndex == position) {
            holder.rl_context.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_text_red_header));
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.rl_context.setBackgroundColor(mContext.getResources().getColor(R.color.color_bg_common));
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_black));
            holder.view_line.setVisibility(View.GONE);
        }
        return convertView;
    }

    static final class ViewHolder {
        TextView tv_title;
        RelativeLayout rl_context;
        View view_line;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
