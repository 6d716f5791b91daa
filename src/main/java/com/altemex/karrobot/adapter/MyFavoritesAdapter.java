/*
 * Backs a RecyclerView of favourite audio items, showing each title and round cover. It marks the
 * item whose id matches the stored playing id. Whole-row clicks go through the adapter itself:
 * onCreateViewHolder makes it every row's listener, onBindViewHolder stores the position in the
 * row's tag, and onClick passes that position to the OnItemClickListener. Taps on a row's
 * right-hand button go to the OnClickChildItemListener instead, with the button's id and the bound
 * position. Both listeners are optional and are set after construction.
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

public class MyFavoritesAdapter extends RecyclerView.Adapter<MyFavoritesAdapter.MeCollectItemViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Audio> mListAudios = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;
    private OnClickChildItemListener mOnClickChildItemListener;
    /**
     * The passed list replaces the empty default and is used by reference; a null list gives zero
     * items in getItemCount.
     */
    public MyFavoritesAdapter(Context mContext, List<Audio> mListAudios) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mListAudios = mListAudios;
    }

    public void setOnClickChildItemListener(OnClickChildItemListener onClickChildItemListener) {
        this.mOnClickChildItemListener = onClickChildItemListener;
    }

    @Override
    public MeCollectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_my_collect_content_item, parent, false);
        // One adapter instance listens for every row, so the row's tag is what tells rows apart in
        // onClick.
        view.setOnClickListener(this);
        MeCollectItemViewHolder holder = new MeCollectItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MeCollectItemViewHolder holder, final int position) {
        // Rewritten on each bind, so the tag holds the position of the item the row shows now.
        holder.itemView.setTag(position);
        // The play markers are hidden first so that a row recycled from the playing item doesn't
        // keep them. The id check below shows them again only for the matching item.
        holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        holder.mIvPlayState.setVisibility(View.GONE);
        holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
        final Audio listBean = mListAudios.get(position);
        holder.tvItemMoreItemTwoCenterTopName.setText(listBean.getTitle());

        ImageLoaderUtils.getInstance().getImgFromNetByUrl(listBean.getImgUrl(), holder.civItemMoreItemTwoNormal, R.drawable.default_im);
        holder.llItemMoreContentItemTwoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no child listener is set, this is logged and the click does nothing.
                if (mOnClickChildItemListener == null) {
                    Logger.e("mOnClickChildItemListener is empty");
                    return;
                }
                mOnClickChildItemListener.onChildItemClick(v.getId(), position, v);
            }
        });

        // Only the row whose audio id equals SharedPreferencesUtils.getPlayFid() gets the blue
        // play-state drawable, the select overlay and the left marker.
        if (listBean.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
            holder.mIvPlayState.setVisibility(View.VISIBLE);
            holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
            holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
            // 正在播放
            int recordStatus = (int) UnisCacheUtils.getResult("playing_status");
            // The animation starts only when the cached playing_status is 1. The cast relies on
            // drawable_music_playstate_blue, set just above, being an AnimationDrawable.
            if (recordStatus == 1) {
                ((AnimationDrawable) holder.mIvPlayState.getDrawable()).start();
            }
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
        }
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_im)
                .error(R.drawable.default_im);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(listBean.getImgUrl())
                .apply(options)
                .into(holder.civItemMoreItemTwoNormal);


    }

    @Override
    public int getItemCount() {
        return mListAudios != null ? mListAudios.size() : 0;
    }


    public void setMeCollect(boolean here) {
    }

    /**
     * Reads the position from the tag set in onBindViewHolder; if no OnItemClickListener is set,
     * the click is ignored.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
            int pos = (int) v.getTag();

        }
    }

    /**
     * 设置监听器
     *
     * @param filterItemListener
     */
    public void setOnItemClickListener(OnItemClickListener filterItemListener) {
        mOnItemClickListener = filterItemListener;
    }

    /**
     * 内部类
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked row view and the position read from its tag.
         */
        void onItemClick(View view, int position);
    }

    // 内部类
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
            ButterKnife.bind(this, itemView);
        }

    }


}
