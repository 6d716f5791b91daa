/*
 * Lists favourite folders by name, reading straight from the public allFavoriteList, so code that
 * changes or replaces that list must call notifyDataSetChanged. getView reuses a recycled row when
 * one is passed, and otherwise inflates item_favorite_floder. It then looks up tv_title on every
 * call and sets the folder's name.
 */
package com.altemex.karrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.kar.bean.album.FavoriteBean;

import java.util.List;

public class SelectFavoriteFloderAdapter extends BaseAdapter {
    private Context mActivity;
    public List<FavoriteBean> allFavoriteList;

    public SelectFavoriteFloderAdapter(Context activity, List<FavoriteBean> allFavoriteList) {
        mActivity = activity;
        this.allFavoriteList = allFavoriteList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return allFavoriteList != null ? allFavoriteList.size() : 0;
    }

    @Override
    public FavoriteBean getItem(int i) {
        return allFavoriteList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_favorite_floder, null);
        }
        FavoriteBean favoriteBean = getItem(i);
        TextView mNameTextView = (TextView) view.findViewById(R.id.tv_title);
        mNameTextView.setText(favoriteBean.getName());
        return view;
    }
}
