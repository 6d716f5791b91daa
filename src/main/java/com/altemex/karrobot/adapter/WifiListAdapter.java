/*
 * Shows Wi-Fi network names as plain text rows and colors blue the row whose name matches the
 * current SSID. setData replaces the list. setCurrentSSID stores the name to match and triggers a
 * redraw, and getView reads both on every bind.
 */
package com.altemex.karrobot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.model.device.WifiItemInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    private List<WifiItemInfo> mWifiList = new ArrayList<>();
    private String mCurrentSSID;
    private Context mContext;

    public WifiListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Must be set before the first row is drawn, because getView calls equals on this value.
     */
    public void setCurrentSSID(String currentSsid) {
        this.mCurrentSSID = currentSsid;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mWifiList.size();
    }

    @Override
    public Object getItem(int i) {
        return mWifiList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        if (view == null) {
            viewHolder = new ViewHolder();
            // Each row is a bare TextView with no inflated layout; the size of 16 set below is in
            // scaled pixels.
            view = new TextView(mContext);
            ((TextView) view).setTextSize(16);
            viewHolder.tvWifiName = (TextView) view;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Resets to gray first, because a recycled row may still be blue from the matching row it
        // showed before.
        viewHolder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.color_light_gary));
        viewHolder.tvWifiName.setText(mWifiList.get(i).getSsid());

        // This is an exact match. A current SSID "Home5G" marks only a "Home5G" row.
        if (mCurrentSSID.equals(mWifiList.get(i).getSsid())) {
            viewHolder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        }
        return view;
    }

    /**
     * This nested class shadows the package-level ViewHolder inside this adapter.
     */
    static class ViewHolder {
        TextView tvWifiName;
    }

    /**
     * Stores the list reference without calling notifyDataSetChanged, so rows change only on a
     * later notify, such as the one in setCurrentSSID.
     */
    public void setData(List<WifiItemInfo> wifiList) {
        this.mWifiList = wifiList;
    }
}
