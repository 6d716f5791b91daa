/*
 * Grid adapter for one section's albums. Each cell's image view gets the fixed width and height
 * that AlbumAdapter computed, and the cover is loaded through GlidImageUitle. The cell shows the
 * display name, or the album name when no display name is set. A pay corner is shown when the
 * album is marked paid, and tapping the cell opens that album. Cells are recycled through a holder
 * kept in the view's tag.
 */
package com.altemex.karrobot.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Album;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.GlidImageUitle;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;

import java.util.List;

public class AlbumItemAdapter extends BaseAdapter{
	public List<Album> tagContents;
	private Activity mActivity;
	private int item_width;
	private int item_height;
	/**
	 * The width and height are in pixels, computed from the device width and column count.
	 */
	public AlbumItemAdapter(Activity mActivity, List<Album> audios,int item_width,int item_height) {
		this.mActivity=mActivity;
		this.tagContents=audios;
		this.item_width=item_width;
		this.item_height=item_height;
	}
	@Override
	public int getCount() {
		return tagContents.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the Album, so a caller of getItem gets an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root's layout_* attributes from the XML are not
			// applied.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_story_album_item, null);
			holder.rl_info = (RelativeLayout) convertView.findViewById(R.id.rl_info);
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
			// The size is set only when a cell is created, and recycled cells keep it. This holds
			// because each section bind builds a new adapter with its own size.
			holder.avatar.setLayoutParams(new RelativeLayout.LayoutParams(item_width,item_height));
			// This id comes from com.altemex.kar.R, not the app's R.
			holder.name = (TextView) convertView.findViewById(com.altemex.kar.R.id.name);
			holder.pay_conor = (RoundedImageView) convertView.findViewById(R.id.pay_conor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Album tagContent=tagContents.get(position);
		// The listener is set on every call so a recycled cell opens the album now at its
		// position, not the one it first showed.
		holder.rl_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityJumpUtils.toBannerDetail(mActivity,tagContent);
			}
		});
		if(tagContent!=null){
			holder.name.setText(tagContent.getAlbumName());
			// The pay corner is hidden first so a recycled cell does not keep it. It is shown
			// again only when getPaidContent() is 1.
			holder.pay_conor.setVisibility(View.GONE);
			GlidImageUitle.getInstance().intoDefault(mActivity, tagContent.getImgUrl(), holder.avatar);
			// The display name wins when it is non-null and non-empty; otherwise the album name
			// set above is shown again.
			if(tagContent.getDisplayName()!=null&&!tagContent.getDisplayName().equals("")){
				holder.name.setText(tagContent.getDisplayName());
			}else{
				holder.name.setText(tagContent.getAlbumName());
			}
			
			if(tagContent.getPaidContent()==1){
				holder.pay_conor.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	private static class ViewHolder {
		RoundedImageView avatar;
		TextView name;
		RelativeLayout rl_info;
		RoundedImageView pay_conor;
	}
}
