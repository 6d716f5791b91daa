/*
 * Shows a list of Audio entries as RecyclerView rows, each with a title, a round cover and
 * play-state markers. Each row's position is stored as its tag when the row is bound. The adapter
 * is itself the row click listener, so onClick reads that tag back and passes it to the
 * OnItemClickListener. The right-hand area of each row has its own listener, which reports the
 * view id and position to the OnClickChildItemListener. The row whose audio id equals the saved
 * play id gets the select markers and, while the cached playing status is 1, an animated play
 * icon.
 */
package com.altemex.karrobot.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.interfaces.OnClickChildItemListener;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.util.UnisCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class MeCollectAndRecentAdapter extends RecyclerView
        .Adapter<MeCollectAndRecentAdapter.MeCollectItemViewHolder> implements View.OnClickListener {

    /**
     * Replaced by the list passed to the constructor, which is held by reference rather than
     * copied.
     */
    private List<Audio> mListAudios = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnClickChildItemListener mOnClickChildItemListener;
    private Context mContext;

    public void setOnClickChildItemListener(OnClickChildItemListener onClickChildItemListener) {
        mOnClickChildItemListener = onClickChildItemListener;
    }

    /**
     * Stays null until setOnItemClickListener is called; until then onClick does nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 我的收藏与最近播放共用适配器
     *
     * @param context
     * @param listAudios
     */
    public MeCollectAndRecentAdapter(Context context, List<Audio> listAudios) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mListAudios = listAudios;
    }

    @Override
    public MeCollectItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View convertView = mLayoutInflater.inflate(R.layout.item_my_collect_content_item, viewGroup, false);
        // Whole-row clicks go to onClick, which relies on the position tag set in
        // onBindViewHolder.
        convertView.setOnClickListener(this);
        return new MeCollectItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final MeCollectItemViewHolder holder, final int position) {
        // Set on every bind, so a recycled view reports its current position rather than the one
        // it was first bound to.
        holder.itemView.setTag(position);
        // The markers are hidden first because a recycled row may still show them from a
        // previously playing item.
        holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        holder.mIvPlayState.setVisibility(View.GONE);
        holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
        Audio audio = mListAudios.get(position);
        holder.tvItemMoreItemTwoCenterTopName.setText(audio.getTitle());
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(audio.getImgUrl(), holder.civItemMoreItemTwoNormal, R.drawable.default_im);
        // A new listener is made on each bind, capturing this bind's position.
        holder.llItemMoreContentItemTwoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on the right-hand area are ignored when no child listener is set.
                if (mOnClickChildItemListener != null) {
                    mOnClickChildItemListener.onChildItemClick(view.getId(), position, view);
                } else {
                    Logger.e("mOnClickChildItemListener is empty");
                }

            }
        });

        // Mark the item that is currently selected for playback
        if (audio.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
            // These views are shown only on an id match; otherwise the GONE state set at the top
            // remains.
            holder.mIvPlayState.setVisibility(View.VISIBLE);
            holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
            holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
            // Animates only while the cached playing status is 1; otherwise the blue drawable
            // stays on its first frame.
            if ((int) UnisCacheUtils.getResult("playing_status") == 1) {
                ((AnimationDrawable) holder.mIvPlayState.getDrawable()).start();
            }
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
        }
        // The cover is cropped to a circle, with default_im as both placeholder and error image;
        // Glide is given the application's base context.
        RequestOptions options = new RequestOptions();
        options.centerCrop().transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_im).error(R
                .drawable.default_im);
        Glide.with(KarApplication.getInstance().getBaseContext()).load(audio.getImgUrl()).apply(options).into
                (holder.civItemMoreItemTwoNormal);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mListAudios == null ? 0 : mListAudios.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag holds the position from this view's most recent bind.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
            int position = (int) view.getTag();
        }
    }

    public class MeCollectItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llItemMoreContentItemTwoLeftSelect)
                View llItemMoreContentItemTwoLeftSelect;
        @Bind(R.id.civItemMoreItemTwoNormal)
                ImageView civItemMoreItemTwoNormal;
        @Bind(R.id.civItemMoreItemTwoSelect)
                ImageView civItemMoreItemTwoSelect;

        @Bind(R.id.tvItemMoreItemTwoCenterTopName)
                TextView tvItemMoreItemTwoCenterTopName;
        @Bind(R.id.ivItemMoreItemTwoCenterTopIcon)
                ImageView ivItemMoreItemTwoCenterTopIcon;

        @Bind(R.id.llItemMoreContentItemTwoRight)
                LinearLayout llItemMoreContentItemTwoRight;
        @Bind(R.id.iv_play_state)
                ImageView mIvPlayState;


        public MeCollectItemViewHolder(View itemView) {
            super(itemView);
            // Runs in the constructor so every field is set before onBindViewHolder reads it.
            ButterKnife.bind(this, itemView);
        }
    }


    public void setMeCollect(boolean isMeCollect) {
    }


}
