/*
 * ListView adapter for an album's audio tracks. Each row shows the track title and the album
 * cover, which is the same image URL for every row. The row whose audio id equals the stored play
 * id is highlighted with a blue title, selection marks and a play-state icon. That icon is
 * animated only when the cached playing status is 1. Every row clears the highlight before
 * checking, so a recycled row does not keep another track's state.
 */
package com.altemex.karrobot.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.util.UnisCacheUtils;

import java.util.List;

public class AlbumContentAdapter extends BaseAdapter {

	private Context mContext;
	private String mAlbumImageUrl;
	/**
	 * setData replaces this list; the adapter keeps the reference it is given, not a copy.
	 */
	public List<Audio> mAudioList;

	public AlbumContentAdapter(Context context, List<Audio> audioList,String albumImageUrl) {
		this.mContext = context;
		this.mAudioList = audioList;
		this.mAlbumImageUrl=albumImageUrl;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView index the list directly, so they are
		// only safe for positions below this count.
		return mAudioList != null ? mAudioList.size() : 0;
	}

	public void setData(List<Audio> list) {
		this.mAudioList = list;
		// Notifying makes the ListView ask for the count and rows again with the new list.
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int i) {
		return mAudioList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is the position, not the audio id, so ids shift when the list changes.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		AlbumContentAdapter.ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_music_list, viewGroup, false);
			holder = new ViewHolder(view);
			// The holder is kept in the view's tag, so a recycled row skips the view lookups.
			view.setTag(holder);
		} else {
			holder = (AlbumContentAdapter.ViewHolder) view.getTag();
		}
		Audio audio = mAudioList.get(i);
		holder.tvItemMoreItemTwoCenterTopName.setText(audio.getTitle());
		ImageLoaderUtils.getInstance().getImgFromNetByUrl(mAlbumImageUrl, holder.civItemMoreItemTwoNormal, R.drawable.default_im);

		// Every highlight part is reset to its idle look first, because the row may be reused from
		// the playing track.
		holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
		holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
		holder.mIvPlayState.setVisibility(View.GONE);
		holder.tvItemMoreItemTwoCenterTopName.setTextColor(mContext.getResources().getColor(R.color.vui_basics_color_text_L2));

		if (audio.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
			holder.mIvPlayState.setVisibility(View.VISIBLE);
			holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
			// This resource is set before the drawable is cast to AnimationDrawable below, so it
			// must be an animation drawable.
			holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
			holder.tvItemMoreItemTwoCenterTopName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
			// The cached value is cast to Integer and unboxed: a null value throws
			// NullPointerException and a value of another type throws ClassCastException, and
			// neither is caught here.
			int playStatus=(Integer) UnisCacheUtils.getResult("playing_status");
			// Any status other than 1 shows the play icon without starting its animation.
			if(playStatus==1){
				final AnimationDrawable animDrawable = (AnimationDrawable) holder.mIvPlayState.getDrawable();
				animDrawable.start();
			}
			holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);

		}
		return view;
	}

	/**
	 * ButterKnife fills these fields through the generated
	 * AlbumContentAdapter$ViewHolder$$ViewBinder.
	 */
	public class ViewHolder {
		@Bind(R.id.ivItemMoreItemTwoCenterTopIcon)
		ImageView ivItemMoreItemTwoCenterTopIcon;
		@Bind(R.id.civItemMoreItemTwoNormal)
		ImageView civItemMoreItemTwoNormal;
		@Bind(R.id.civItemMoreItemTwoSelect)
		ImageView civItemMoreItemTwoSelect;
		@Bind(R.id.llItemMoreContentItemTwoLeftSelect)
		View llItemMoreContentItemTwoLeftSelect;
		@Bind(R.id.tvItemMoreItemTwoCenterTopName)
		TextView tvItemMoreItemTwoCenterTopName;
		@Bind(R.id.iv_play_state)
		ImageView mIvPlayState;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
