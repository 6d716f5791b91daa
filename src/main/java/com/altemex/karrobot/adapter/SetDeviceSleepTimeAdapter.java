/*
 * Shows a selectable list of sleep durations in minutes and remembers the one the user picked. The
 * chosen value sits in mCurrentSleepTime. It starts as the constructor's sleepTime, changes on
 * each row click and is read back through getCurrentSleepTime. Every redraw compares it with each
 * row's time to place the selected mark.
 */
package com.altemex.karrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlator.karrobot.R;

/**
 * 选择休眠时间Adapter
 *
 */

public class SetDeviceSleepTimeAdapter extends BaseAdapter {
    private Context context;
    private int[] timeList;
    /**
     * Holds a minute value, not a row index, so a sleepTime that matches no entry of timeList
     * leaves every row unselected.
     */
    private int mCurrentSleepTime;

    public SetDeviceSleepTimeAdapter(Context context, int[] timeList, int sleepTime) {
        super();
        this.context = context;
        this.timeList = timeList;
        this.mCurrentSleepTime = sleepTime;
    }

    public int getCurrentSleepTime() {
        return mCurrentSleepTime;
    }

    @Override
    public int getCount() {
        return timeList.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index, not the minutes; read minutes from timeList or
        // getCurrentSleepTime.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_device_sleep_time_item, parent, false);
        final int time = timeList[position];
        final ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
        iv_select.setImageResource(mCurrentSleepTime == time ? R.drawable.device_select : R.drawable.device_uselect);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        // Only the 10 minute entry gets the recommended suffix, so 10 shows as 休眠10分钟（推荐） and 5 as
        // 休眠5分钟.
        tvTime.setText("休眠" + time + (time == 10 ? "分钟（推荐）" : "分钟"));
        view.findViewById(R.id.rl_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_select.setImageResource(R.drawable.device_select);
                mCurrentSleepTime = time;
                // The redraw makes every other row recompare against the new time and fall back to
                // the unselected icon.
                notifyDataSetChanged();
            }
        });
        final View view_line = view.findViewById(R.id.view_line);
        // Hides the divider under the last row only.
        if (position == timeList.length - 1) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
