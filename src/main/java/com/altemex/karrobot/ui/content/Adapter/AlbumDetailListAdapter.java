/*
 * Renders an album's audio items as rows, each with a cover, title, abbreviated play count,
 * optional source icon, playing marker, and trial and pay badges. Row taps go to an outside
 * listener; taps on the more area open a bottom popup for that audio. onBindViewHolder first hides
 * every optional marker, because rows are recycled. It then reveals the markers that apply, from
 * the Audio fields, the playing id in SharedPreferencesUtils and the cached playing status.
 * Callers register the tap listener with setListnener, which may be left unset.
 */
package com.altemex.karrobot.ui.content.Adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.view.CircleImageView;
import com.altemex.karrobot.view.music.PopupWindowMusicFromBottom;
import com.altemex.karrobot.view.music.PopupWindowMusicSelectFavFloder;
import com.altemex.util.UnisCacheUtils;

import java.util.List;

public class AlbumDetailListAdapter extends RecyclerView.Adapter<AlbumDetailListAdapter.AlbumItemHolder>  {
    /**
     * The same list object the caller passed in. getListBeans hands back that object, not a copy.
     */
    private List<Audio> mListBeans;
    /**
     * Used as the row image for any item whose own image url is null or empty.
     */
    private String mAlbumCoverUrl;
    private OnItemClickListnener listnener;
    Context context;

    public List<Audio> getListBeans() {
        return mListBeans;
    }

    public AlbumDetailListAdapter(Context context, List<Audio> dataList, String mAlbumCoverUrl) {
        this.mListBeans = dataList;
        this.context = context;
        this.mAlbumCoverUrl = mAlbumCoverUrl;
    }

    public void setListnener(OnItemClickListnener listnener) {
        this.listnener = listnener;
    }

    /*专辑每个节目的更多点击事件
    @param audio
    @param view
     */
    private void setMoreContentListener(final Audio audio, View view) {

        // Each tap builds a fresh, non-focusable popup for this audio. When a favourite folder is
        // picked, the popup is dismissed, and any exception from dismiss is swallowed. The collect
        // and uncollect callbacks do nothing in this adapter.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(context, audio, true);
                popupWindowMusicFromBottom.setFocusable(false);
                popupWindowMusicFromBottom.showPopupView(v);
                popupWindowMusicFromBottom.setOnFavFloderSelectedListener(new PopupWindowMusicSelectFavFloder.OnFavFloderSelectedListener() {
                    @Override
                    public void onSelected(FavoriteBean favoriteBean) {
                        try {
                            popupWindowMusicFromBottom.dismiss();
                        } catch (Exception e) {

                        }
                    }
                });
                popupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
                    @Override
                    public void clickEventCollect() {

                    }

                    @Override
                    public void clickEventDelCollect() {

                    }
                });
            }
        });
    }

    @Override
    public AlbumItemHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_detail_lit_item, parent, false);
        return new AlbumItemHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumItemHolder holder, final int position) {
        // A recycled row may still show another item's markers. Hiding all of them first means the
        // checks below only need to switch markers on.
        holder.civItemMoreItemTwoNormal_pay.setVisibility(View.GONE);
        holder.trylisten.setVisibility(View.GONE);
        holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        holder.mIvPlayState.setVisibility(View.GONE);
        holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
        holder.ivItemMoreItemTwoCenterTopIcon.setVisibility(View.GONE);


        final Audio audio = mListBeans.get(position);

        holder.tvItemMoreItemTwoCenterTopName.setText(audio.getTitle());//设置名字

        // getPlayCount turns the raw count into short text, for example 1234 into "1.2k".
        holder.tvItemMoreItemTwoCenterBottomNumber.setText(String.valueOf(getPlayCount(audio.getPlayTimes())));


        // 节目没有图片时使用专辑封面
        if (mListBeans.get(position).getImgUrl() != null && !mListBeans.get(position).getImgUrl().equals("")) {
            // An empty or null item url falls back to the album cover, and default_im is the
            // placeholder while loading or on failure.
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(mListBeans.get(position).getImgUrl(), holder.civItemMoreItemTwoNormal, R.drawable.default_im);
        } else {
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(mAlbumCoverUrl, holder.civItemMoreItemTwoNormal, R.drawable.default_im);
        }

        // 标记当前正在播放的节目
        if (audio.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
            holder.mIvPlayState.setVisibility(View.VISIBLE);
            holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
            holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
            int playState = (int) UnisCacheUtils.getResult("playing_status");//获取播放状态
            // A cached status of 1 starts the frame animation. The cast relies on the drawable set
            // just above being an AnimationDrawable.
            if (playState == 1) {
                //动画
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.mIvPlayState.getDrawable();
                animationDrawable.start();
            }
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
        }
        // Glide loads the source icon only when a source is set. It centre-crops the image, does
        // not fade it in, and uses the application context rather than the adapter's context.
        if (!TextUtils.isEmpty(audio.getDateSource())) {
            RequestOptions options = new RequestOptions();
            options.centerCrop().dontAnimate();
            Glide.with(KarApplication.getInstance().getBaseContext()).load(audio.getDateSource())
                    .apply(options)
                    .into(holder.ivItemMoreItemTwoCenterTopIcon);
            holder.ivItemMoreItemTwoCenterTopIcon.setVisibility(View.VISIBLE);
        }


        //单集状态判断
        if (audio.getAudition() == 2) {//不可试听
            // An audition value of 2 shows the no-trial badge and attaches no more menu here.
            // Every other value gets the more menu straight away.
            holder.trylisten.setVisibility(View.VISIBLE);
        } else {
            // Trial items get the more menu here; the others get it only if the next check finds
            // them paid or free.
            setMoreContentListener(audio, holder.llItemMoreContentItemTwoRight);
        }
        //已购买或免费
        if (audio.getAlreadyPaid() == 1 || audio.getPaidContent() == 2) {
            // Bought or free overrides the no-trial badge set above, so this check must stay after
            // the trial check.
            holder.trylisten.setVisibility(View.GONE);
            // Bought (alreadyPaid 1) or free (paidContent 2) hides the trial badge and attaches
            // the more menu. For example, audition 2 with alreadyPaid 1 ends with the badge hidden
            // and the menu active.
            setMoreContentListener(audio, holder.llItemMoreContentItemTwoRight);
        }
        // The pay badge depends only on paidContent being 1, so an already bought paid item still
        // shows it.
        if (audio.getPaidContent() == 1) {//收费
            holder.civItemMoreItemTwoNormal_pay.setVisibility(View.VISIBLE);
        }


        // The position is captured at bind time, and a tap with no listener set does nothing.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listnener != null) {
                    listnener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListBeans.size();
    }

    /**
     * The ButterKnife.bind call in the constructor fills these fields by resource id.
     */
    class AlbumItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llItemMoreContentItemTwoLeftSelect)
        View llItemMoreContentItemTwoLeftSelect;//正在播放的左侧标记

        @Bind(R.id.civItemMoreItemTwoNormal)
        ImageView civItemMoreItemTwoNormal;//节目封面

        @Bind(R.id.civItemMoreItemTwoSelect)
        ImageView civItemMoreItemTwoSelect;//正在播放item

        @Bind(R.id.tvItemMoreItemTwoCenterTopName)
        TextView tvItemMoreItemTwoCenterTopName;//节目名称

        @Bind(R.id.ivItemMoreItemTwoCenterTopIcon)
        ImageView ivItemMoreItemTwoCenterTopIcon;//数据来源图标

        @Bind(R.id.tvItemMoreItemTwoCenterBottomNumber)
        TextView tvItemMoreItemTwoCenterBottomNumber;//播放次数

        @Bind(R.id.llItemMoreContentItemTwoRight)
        LinearLayout llItemMoreContentItemTwoRight;//更多

        @Bind(R.id.iv_play_state)
        ImageView mIvPlayState;//专辑内容播放状态

        @Bind(R.id.llItemMoreContentItemenable)
        View trylisten;//不可试听标识

        @Bind(R.id.civItemMoreItemTwoNormal_pay)
        CircleImageView civItemMoreItemTwoNormal_pay;//付费标识

        @Bind(R.id.album_list_item_layout)
        RelativeLayout layout;

        public AlbumItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);


        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListnener {
        public void onItemClick(int position);
    }

    /**
     * Digits are truncated, not rounded. 1999 gives "1.9k" (1999/1000 is 1, 1999%1000/100 is 9),
     * and 56789 gives "5.6w" (56789/10000 is 5, 6789/1000 is 6). Counts above 9999999 show
     * "1000w+", and zero or negative counts are returned as they are.
     */
    private String getPlayCount(int playCount) {
        if (playCount <= 999) {
            return String.valueOf(playCount);
        } else if (999 < playCount && playCount <= 9999) {
            return String.valueOf(playCount / 1000) + "." + String.valueOf(playCount % 1000 / 100) + "k";
        } else if (9999 < playCount && playCount <= 9999999) {
            return String.valueOf(playCount / 10000) + "." + String.valueOf(playCount % 10000 / 1000) + "w";
        } else if (9999999 < playCount) {
            return "1000w+";
        }
        return "0";
    }

}
