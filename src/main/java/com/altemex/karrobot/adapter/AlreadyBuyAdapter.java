/*
 * Shows a list of AlbumDetail entries as rows, each with the album name and an image loaded
 * through GlidImageUitle, and opens the album content screen when a row is tapped. The adapter
 * keeps the list it is given, and getItemCount reads that list's size directly, so changes the
 * caller makes to the list are what the rows reflect.
 */
package com.altemex.karrobot.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.GlidImageUitle;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;

import java.util.List;

public class AlreadyBuyAdapter extends RecyclerView.Adapter<AlreadyBuyAdapter.AlreadyBuyHolder> {

    List<AlbumDetail> list;
    private Activity context;
    public AlreadyBuyAdapter(List<AlbumDetail> list, Activity activity) {
        this.list = list;
        this.context = activity;
    }

    @Override
    public AlreadyBuyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the row
        // still gets the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_content_item, parent, false);
        return new AlreadyBuyHolder(v);
    }

    @Override
    public void onBindViewHolder(AlreadyBuyHolder holder, final int position) {
        holder.tvItemMoreContentItemCenterTop.setText(list.get(position).getAlbumName());
        GlidImageUitle.getInstance().intoDefault(context, list.get(position).getImgUrl(), holder.ivItemMoreContentItemLeft);

        // A new listener is set on every bind, replacing the one a recycled holder had. It
        // captures the position passed in, so the tap opens whichever album was at that index when
        // the row was bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the album id as a Long together with the same image URL that was used for
                // the row's thumbnail.
                ActivityJumpUtils.toAlbumContent(context,Long.valueOf(list.get(position).getAlbumId()),list.get(position).getImgUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class AlreadyBuyHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.ivItemMoreContentItemLeft)RoundedImageView ivItemMoreContentItemLeft;
        @Bind(R.id.tvItemMoreContentItemCenterTop)TextView tvItemMoreContentItemCenterTop;
        @Bind(R.id.album_list_item_layout)RelativeLayout layout;
        public AlreadyBuyHolder(View view) {
            super(view);
            // Fills the @Bind fields through the matching ViewBinder once, when the holder is
            // created, so onBindViewHolder can use them directly.
            ButterKnife.bind(this, view);
        }
    }

}
