/*
 * Shows an album's audio tracks as RecyclerView rows and starts playback of the tapped one.
 * onBindViewHolder fills in the title and cover, then sets a click handler. When the device
 * reports online, the handler stores the track's id as the current play id and opens the music
 * player with the whole list; otherwise it shows an offline toast. Every bind compares the stored
 * play id with the row's id, so only the matching row shows the selected marks, a blue title and
 * the play-state icon, which animates while the cached playing status is 1.
 */
package com.altemex.karrobot.ui.geling.Adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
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
import com.altemex.kar.audio.bean.Audio;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.util.UnisCacheUtils;

import java.util.ArrayList;

public class GelingAlbumContentAdapter extends RecyclerView.Adapter<GelingAlbumContentAdapter.GelingViewHolder> {

    /**
     * Holds the caller's list itself, not a copy; getItemCount and every bind read it, so the
     * caller must change it only together with a notify call.
     */
    ArrayList<Audio> mDatas;
    Fragment context;
    /**
     * Passed through unchanged to ActivityJumpUtils.toMusicPlayer on each click.
     */
    private int source;

    public GelingAlbumContentAdapter(ArrayList<Audio> audios, Fragment context, int source) {
        this.mDatas = audios;
        this.context = context;
        this.source = source;
    }

    @Override
    public GelingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ximalaya_search_item_content, parent, false);
        return new GelingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GelingViewHolder holder, final int position) {
        holder.tvItemMoreItemTwoCenterTopName.setText(mDatas.get(position).getTitle());

        ImageLoaderUtils.getInstance().getImgFromNetByUrl(mDatas.get(position).getImgUrl(), holder.civItemMoreItemTwoNormal, R.drawable.banner_im);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 = device online
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    // 点击item记录当前播放id
                    SharedPreferencesUtils.savePlayFid(mDatas.get(position).getAudioId());
                    // Hands over the full list, the tapped item and its index, tagged with the
                    // ALBUM play-list type.
                    ActivityJumpUtils.toMusicPlayer(context, mDatas, mDatas.get(position), position
                            , PlayListEnum.ALBUM.getType(), source);
                } else {
                    Toaster.showShortToast(context.getContext(),
                            KarApplication.getInstance().getBaseContext().getString(R.string.device_off_line));
                }
            }
        });

        //如果有此fid，则勾选显示
        if ((mDatas.get(position).getAudioId() == (SharedPreferencesUtils.getPlayFid()))) {
            holder.mIvPlayState.setVisibility(View.VISIBLE);
            holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
            //更新播放状态
            holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
            holder.tvItemMoreItemTwoCenterTopName.setTextColor(KarApplication.getInstance().getBaseContext().getResources().getColor(R.color.color_blue));
            // 1 = playing
            if ((int) UnisCacheUtils.getResult("playing_status") == 1) {
                // The cast relies on drawable_music_playstate_blue, set just above, being an
                // AnimationDrawable; the animation starts only when the cached playing status
                // equals 1.
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.mIvPlayState.getDrawable();
                animationDrawable.start();
            }
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
        } else {
            // Every visual change made in the matching branch is undone here because holders are
            // recycled; the name color goes back to the one saved when the holder was created.
            holder.mIvPlayState.setVisibility(View.GONE);
            holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
            holder.tvItemMoreItemTwoCenterTopName.setTextColor(holder.defaultNameColors);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class GelingViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.tvItemMoreItemTwoCenterBottomNumber)
        TextView tvItemMoreItemTwoCenterBottomNumber;
        @Bind(R.id.llItemMoreContentItemTwoRight)
        LinearLayout llItemMoreContentItemTwoRight;
        @Bind(R.id.iv_play_state)
        ImageView mIvPlayState;

        /**
         * Captured from the layout before any bind recolors the title, so unselected rows can
         * restore it.
         */
        ColorStateList defaultNameColors;

        public GelingViewHolder(View itemView) {
            super(itemView);
            // Must come before the title's colors are read, since this call is what assigns
            // tvItemMoreItemTwoCenterTopName.
            ButterKnife.bind(this, itemView);
            defaultNameColors = tvItemMoreItemTwoCenterTopName.getTextColors();
        }
    }
}
