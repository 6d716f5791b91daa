/*
 * RecyclerView adapter that shows one row per section: an optional header, a title bar that opens
 * the section when tapped, and a grid of albums backed by an AlbumItemAdapter. Each bind picks one
 * of two title styles from the section type. It works out a grid cell's pixel size from the device
 * width and the column count. It then sorts the section's album list in place with ComparatorTag
 * and gives the grid a new adapter with that size.
 */
package com.altemex.karrobot.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Section;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.ComparatorTag;
import com.altemex.karrobot.util.ImageLoaderUtils;
import com.altemex.karrobot.util.MobileUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.karrobot.view.ExpandGridView;

import java.util.Collections;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder>{
	/**
	 * The adapter holds the caller's list itself, not a copy, so sorting a section's albums during
	 * a bind changes the order the caller sees too.
	 */
	public List<Section> sectionModel;
	private Activity mActivity;
	/**
	 * This is the full row width in pixels, used to size each grid cell.
	 */
	private int device_width;

	public AlbumAdapter(Activity activity, List<Section> sectionModel, int device_width) {
		mActivity=activity;
		this.sectionModel=sectionModel;
		this.device_width=device_width;

	}
	@Override
	public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent without attaching, so the layout_* attributes on the root of
		// fragment_story_album are applied.
		View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_story_album,parent,false);
		return new AlbumHolder(itemView);
	}
	/**
	 * These fields are filled by the generated AlbumAdapter$AlbumHolder$$ViewBinder, which needs a
	 * View or a matching widget at every id.
	 */
	class AlbumHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.view_diver)
		View divider;
		@Bind(R.id.iv_title)
		ImageView iv_title;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_more)
		TextView tvMore;
		@Bind(R.id.rl_more)
		RelativeLayout rlMore;
		@Bind(R.id.rl_album_title)
		RelativeLayout rl_album_title;
		@Bind(R.id.tv_head)
		TextView tv_head;
		@Bind(R.id.rl_head)
		RelativeLayout rl_head;
		@Bind(R.id.gv_album)
		ExpandGridView gv_album;
		@Bind(R.id.tv_img_right)
		ImageView tv_img_right;
		@Bind(R.id.tv_weekly_update)
		TextView mTvWeeklyUpdate;

		public AlbumHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	@Override
	public void onBindViewHolder(AlbumHolder holder, final int position) {
		final Section sectionModelItem=sectionModel.get(position);
		// Empty header text hides both the header and the divider. Otherwise both are shown with
		// the text.
		if(TextUtils.isEmpty(sectionModelItem.getHeaderText())){
			holder.rl_head.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
			holder.rl_head.setVisibility(View.VISIBLE);
			holder.tv_head.setText(sectionModelItem.getHeaderText());
		}
		if(sectionModelItem!=null){
			// The arrow is made visible on every bind because a reused holder may have had it
			// hidden for one of the names checked further down.
			holder.tv_img_right.setVisibility(View.VISIBLE);
			holder.rl_album_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityJumpUtils.toBannerDetail(mActivity, sectionModelItem);
				}
			});
			// getSectionType can be null; a null type takes the default style, and the value is
			// unboxed only after the null check.
			if(sectionModelItem.getSectionType()!=null&&sectionModelItem.getSectionType()==2){
				// These layout params are read and set back unchanged, which makes setLayoutParams
				// request a new layout after the padding change.
				RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)holder.rl_album_title.getLayoutParams();
				holder.rl_album_title.setPadding(0, 0, 0, 0);
				holder.rl_album_title.setLayoutParams(localLayoutParams);
				RelativeLayout.LayoutParams title_params = (RelativeLayout.LayoutParams)holder.tv_title.getLayoutParams();
				// A type 2 title is fixed at 32 dp tall, with a background image and 15 dp left
				// and 10 dp right padding.
				title_params.height=Utils.dip2px(mActivity, 32.0F);
				holder.tv_title.setBackgroundResource(R.drawable.icon_writing_box);
				holder.tv_title.setPadding(Utils.dip2px(mActivity, 15.0F),0,Utils.dip2px(mActivity, 10.0F),0);
				holder.tv_title.setLayoutParams(title_params);
				// This runs after the header check, so a type 2 section never shows its header,
				// even with header text.
				holder.rl_head.setVisibility(View.GONE);
				holder.mTvWeeklyUpdate.setVisibility(View.VISIBLE);

				// The left padding is kept, the top becomes 10 dp, and right and bottom are
				// cleared.
				holder.gv_album.setPadding(holder.gv_album.getPaddingLeft(),Utils.dip2px(mActivity, 10.0F),0,0);

			}else{
				// A holder that showed a type 2 section may be reused here, so the layout's own
				// title bar, title and grid padding come back.
				int padding = Utils.dip2px(mActivity, 8.0F);
				holder.rl_album_title.setPadding(padding, padding, padding, padding);
				holder.tv_title.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				holder.tv_title.setBackgroundResource(0);
				holder.tv_title.setPadding(padding, padding, padding, padding);
				holder.mTvWeeklyUpdate.setVisibility(View.GONE);
				holder.gv_album.setPadding(holder.gv_album.getPaddingLeft(), 0, 0, 0);
			}
			holder.tv_title.setText(sectionModelItem.getName());
			ImageLoaderUtils.getInstance().getImgFromNetByUrl("", holder.iv_title, R.drawable.banner_im);
			holder.gv_album.setNumColumns(sectionModelItem.getColumns());
			// Cell width is the device width minus (columns*5 + 25) dp, split evenly over the
			// columns. For example, with 1080 px and 3 columns, if dip2px gives 120 px for 40 dp,
			// the width is (1080-120)/3 = 320. Zero columns would throw ArithmeticException here.
			int width = (device_width - MobileUtils.dip2px(mActivity, sectionModelItem.getColumns() * 5 + 25)) / sectionModelItem.getColumns();
			int height=0;
			// Two columns give a wide cell: 320 px becomes 320*74/156 = 151 by integer division.
			// Any other count gives a square, and one column is then changed to half height below.
			if(sectionModelItem.getColumns()==2){
				height=width*74/156;
			}else{
				height=width;
			}
			if(sectionModelItem.getColumns()==1){
				height=width/2;
			}
			// For these three fixed section names the right arrow is hidden.
			if(sectionModelItem.getName().equals("我的收藏")||
					sectionModelItem.getName().equals("好帅机器人")||
					sectionModelItem.getName().equals("格灵名师同步课堂")){
				holder.tv_img_right.setVisibility(View.GONE);
			}
			ComparatorTag mComparator= new ComparatorTag();
			// The sort runs on every bind and reorders the section's own list in place, so the
			// grid and the shared model agree on the order.
			Collections.sort(sectionModel.get(position).getList(),mComparator);
			// A new grid adapter is made on each bind, so the cell size always comes from this
			// section's column count.
			AlbumItemAdapter albumItemAdapter = new AlbumItemAdapter(mActivity,sectionModel.get(position).getList(),width,height);
			holder.gv_album.setAdapter(albumItemAdapter);
		}
	}

    @Override
	public int getItemCount() {
		return sectionModel.size();
	}



}
