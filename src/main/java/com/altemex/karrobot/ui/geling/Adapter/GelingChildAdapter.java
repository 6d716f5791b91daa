/*
 * Lists books from a GeLingBookInfo result as cover-and-title rows. Each click packs the tapped
 * book's id, cover URL and name, plus Constant.GELING as the source, into a Bundle under fixed
 * keys. It then opens GelingSoundListFragment through ActivityUtils, so any change to these keys
 * must be matched wherever they are read.
 */
package com.altemex.karrobot.ui.geling.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.ui.geling.GelingSoundListFragment;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.List;

public class GelingChildAdapter extends RecyclerView.Adapter<GelingChildAdapter.GelingChildHolder> {
    /**
     * The caller's list is kept by reference, and its size is the row count.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> lists;
    private Fragment context;

    public GelingChildAdapter(List<GeLingBookInfo.ResultBean.BookBean.ListBean> lists, Fragment context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public GelingChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_geling_content_item_layout, parent, false);
        return new GelingChildHolder(view);
    }

    @Override
    public void onBindViewHolder(GelingChildHolder holder, final int position) {
        holder.tvGelingContentItemTopName.setText(lists.get(position).getBookName());
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(lists.get(position).getCoverImg(), holder.imgGelingContentItem, R.drawable.banner_im);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Bundle is built at click time, from the list entry at the position captured
                // when this row was bound.
                Bundle bundle = new Bundle();
                bundle.putSerializable("bookid", lists.get(position).getBookId());
                bundle.putSerializable("bookcover", lists.get(position).getCoverImg());
                bundle.putSerializable("bookname", lists.get(position).getBookName());
                // Constant.GELING marks requests from this list; GelingSoundAdapter sends
                // GELING_ALL to the same screen instead.
                bundle.putSerializable("source", Constant.GELING);
                //查询歌单列表
                ActivityUtils.startActivity(context, GelingSoundListFragment.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class GelingChildHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgGelingContentItem)
        RoundedImageView imgGelingContentItem;
        @Bind(R.id.tvGelingContentItemTopName)
        TextView tvGelingContentItemTopName;

        public GelingChildHolder(View itemView) {
            super(itemView);
            // Fills both fields before onBindViewHolder uses them; a missing id in the layout
            // fails here rather than at bind time.
            ButterKnife.bind(this, itemView);
        }
    }
}
