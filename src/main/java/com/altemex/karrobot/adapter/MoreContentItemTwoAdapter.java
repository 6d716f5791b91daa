/*
 * Backs a ListView of audio items, turning each Audio into a row. A row shows a possibly
 * highlighted title, a shortened play count, a round cover, an optional source icon and a menu
 * button. Callers supply the list and the search keyword together through setDatas, and getView
 * reads both to fill rows. getView reuses the ViewHolder kept in a recycled row's tag. The menu
 * button opens a bottom popup for that row's audio.
 */
package com.altemex.karrobot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.TextViewUtils;
import com.altemex.karrobot.view.music.PopupWindowMusicFromBottom;
import com.altemex.karrobot.view.music.PopupWindowMusicSelectFavFloder;

import java.util.List;

public class MoreContentItemTwoAdapter extends BaseAdapter {

    private Context mContext;
    public List<Audio> getListBeans() {
        return mListBeans;
    }

    /**
     * Held by reference, so outside changes show only after setDatas or another
     * notifyDataSetChanged call. A null list counts as empty in getCount.
     */
    private List<Audio> mListBeans;
    /**
     * Whatever setDatas last received, possibly null; it is passed to
     * TextViewUtils.matcherSearchTitle for every title.
     */
    private String mKeyword;
    public MoreContentItemTwoAdapter(Context context){
        this.mContext=context;
    }

    /**
     * Replaces list and keyword together, then asks the list to redraw, so every visible row is
     * rebound with the new keyword.
     */
    public void setDatas(List<Audio> listBeans,String keyword){
        mListBeans=listBeans;
        mKeyword=keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListBeans != null ? mListBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    /**
     * The id is just the position, so it does not follow an item when the list is replaced or
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated against parent without being attached, and its holder is stored
        // as the tag. A recycled row already carries that holder, so the tag is the only link
        // between row and holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item_two, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These three views are hidden on every bind, recycled rows included, and nothing later in
        // this method shows them again.
        holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        holder.mIvPlayState.setVisibility(View.GONE);
        holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
        final Audio listBean = mListBeans.get(position);
        // 设置标题
        if (TextViewUtils.matcherSearchTitle(listBean.getTitle(), mKeyword, "") != null) {
            holder.tvItemMoreItemTwoCenterTopName.setText(TextViewUtils.matcherSearchTitle(listBean.getTitle(), mKeyword, ""));
        } else {
            holder.tvItemMoreItemTwoCenterTopName.setText(listBean.getTitle());
        }
        // 设置播放次数
        holder.tvItemMoreItemTwoCenterBottomNumber.setText(String.valueOf(getPlayCount(listBean.getPlayTimes())));

        // 加载图片
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_im)
                .error(R.drawable.default_im);
        // Loading through the application's base context ties the request to the application
        // rather than to the screen. default_im shows while loading and on failure.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(listBean.getImgUrl())
                .apply(options)
                .into(holder.civItemMoreItemTwoNormal);
        // A new listener is set on each bind and captures this position's listBean. A recycled
        // row's button therefore opens the popup for the audio the row shows now.
        holder.llItemMoreContentItemTwoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(mContext, listBean, true);
                popupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
                    @Override
                    public void clickEventCollect() {

                    }

                    @Override
                    public void clickEventDelCollect() {

                    }
                });
                popupWindowMusicFromBottom.setOnFavFloderSelectedListener(new PopupWindowMusicSelectFavFloder.OnFavFloderSelectedListener() {
                    @Override
                    public void onSelected(FavoriteBean favoriteBean) {
                        // Picking a favourites folder closes the popup, and any exception thrown
                        // by dismiss is swallowed.
                        try {
                            popupWindowMusicFromBottom.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
                popupWindowMusicFromBottom.setFocusable(false);
                popupWindowMusicFromBottom.showPopupView(v);
            }
        });
        if (!TextUtils.isEmpty(listBean.getDateSource())) {
            RequestOptions options1 = new RequestOptions();
            options1.centerCrop()
                    .dontAnimate();
            Glide.with(KarApplication.getInstance().getBaseContext())
                    .load(listBean.getDateSource())
                    .apply(options1)
                    .into(holder.ivItemMoreItemTwoCenterTopIcon);
        } else {
            // With a null or empty source string, clear cancels any load still pending for this
            // reused ImageView. setImageDrawable(null) then removes the previous item's icon.
            Glide.with(KarApplication.getInstance().getBaseContext())
                    .clear(holder.ivItemMoreItemTwoCenterTopIcon);
            holder.ivItemMoreItemTwoCenterTopIcon.setImageDrawable(null);
        }

        return convertView;
    }


    /**
     * Shortens by truncating, not rounding. For example, 1234 gives 1234/1000=1 and
     * 1234%1000/100=2, so "1.2k", while 56789 gives 5 and 6789/1000=6, so "5.6w". Anything above
     * 9999999 becomes "1000w+", and values up to 999, negatives included, are shown unchanged.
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

    /**
     * Holds the row's eight views; ButterKnife.bind fills them through the matching ViewBinder
     * class.
     */
    class ViewHolder {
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

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
