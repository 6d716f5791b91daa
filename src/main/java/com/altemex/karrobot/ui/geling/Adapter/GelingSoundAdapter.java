/*
 * Lists GelingSoundBook entries as cover-and-title rows on the shared content-item layout. A click
 * copies the tapped book's id, cover and name into a Bundle with Constant.GELING_ALL as the source
 * and opens GelingSoundListFragment. GelingChildAdapter uses the same target and keys with its
 * GELING source, so the source value is the only bundle entry that differs between the two.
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
import com.altemex.kar.audio.bean.GelingSoundBook;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.ui.geling.GelingSoundListFragment;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.List;

public class GelingSoundAdapter extends RecyclerView.Adapter<GelingSoundAdapter.GelingSoundHolder> {
   /**
    * Stored by reference; the caller's list drives both getItemCount and each bind.
    */
   private List<GelingSoundBook> lists;
    private Fragment context;
    public GelingSoundAdapter(List<GelingSoundBook> lists, Fragment context) {
     this.lists=lists;
     this.context=context;
    }

    @Override
    public GelingSoundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_geling_content_item_layout,parent,false);
        return new GelingSoundHolder(view);
    }

    @Override
    public void onBindViewHolder(GelingSoundHolder holder, final int position) {
        holder.tvGelingContentItemTopName.setText(lists.get(position).getBookName());
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(lists.get(position).getCoverImg(), holder.imgGelingContentItem, R.drawable.banner_im);

        // A new listener replaces the old one on every bind, so a recycled row opens the book
        // bound at its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bookid", lists.get(position).getBookId());
                bundle.putSerializable("bookcover", lists.get(position).getCoverImg());
                bundle.putSerializable("bookname", lists.get(position).getBookName());
                bundle.putSerializable("source", Constant.GELING_ALL);
                //查询歌单列表
                ActivityUtils.startActivity(context, GelingSoundListFragment.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows and no binds.
        return lists.size();
    }

    class GelingSoundHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.imgGelingContentItem)
        RoundedImageView imgGelingContentItem;
        @Bind(R.id.tvGelingContentItemTopName)
        TextView tvGelingContentItemTopName;

        public GelingSoundHolder(View itemView) {
            super(itemView);
            // Must run before any field is read; it throws if the layout lacks either id.
            ButterKnife.bind(this,itemView);
        }
    }
}
