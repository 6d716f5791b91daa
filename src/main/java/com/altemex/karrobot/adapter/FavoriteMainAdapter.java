/*
 * Shows favorite albums as rows of a name and a rounded cover image from a list that the caller
 * can swap out.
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
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.karrobot.util.GlidImageUitle;
import com.altemex.karrobot.view.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 收藏的adapter
 */

public class FavoriteMainAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * May be null; getCount then reports 0 so the list shows empty.
     */
    private List<FavoriteBean> mAllData;
    private int device_width;

    /**
     * Replacing the list does not refresh the view; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setAllData(List<FavoriteBean> allData) {
        mAllData = allData;
    }

    public FavoriteMainAdapter(Activity activity, List<FavoriteBean> allData, int width) {
        super();
        mActivity = activity;
        mAllData = allData;
        this.device_width = width;
    }

    @Override
    public int getCount() {
        return mAllData != null ? mAllData.size() : 0;
    }

    @Override
    public FavoriteBean getItem(int position) {
        return mAllData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from the layout with no parent, so convertView is never
        // reused.
        convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_favorite_album_item, null);
        TextView tv_title = (TextView) convertView.findViewById(com.altemex.kar.R.id.name);
        RoundedImageView ivAlbumImage = (RoundedImageView) convertView.findViewById(R.id.avatar);
        // A null entry leaves the row with the layout's blank name and image.
        FavoriteBean bean = mAllData.get(position);
        if (bean != null) {
            tv_title.setText(bean.getName());
            // The cover is loaded by the shared GlidImageUitle helper with its default options
            // into the rounded image view.
            GlidImageUitle.getInstance().intoDefault(mActivity, bean.getPictureUrl(), ivAlbumImage);
        }
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout rl_info;
        RoundedImageView pay_conor;
        RoundedImageView avatar;
        TextView name;
    }
}
