/*
 * Shows a list of entries, each with a name and a numeric code prefixed by a plus sign. Rows are
 * reused through a ViewHolder kept in each view's tag. Each bind rewrites the text, colors and
 * divider visibility, so a recycled row keeps nothing from its previous position.
 */
package com.altemex.karrobot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.model.ZoneDescriptionModel;

import java.util.List;

/**
 * 国际手机区号
 *
 */

public class ZoneDescriptionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stored as given with no null check, so the list must not be null: getCount calls size on it
     * directly.
     */
    private List<ZoneDescriptionModel> list = null;
    private int selectedIndex = -1;

    public ZoneDescriptionAdapter(Context mContext, List<ZoneDescriptionModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ZoneDescriptionModel zoneDescriptionModel = list.get(position);
        ViewHolder holder = null;

        // Child views are looked up only on first inflation. Inflating with a null parent means
        // the row root's layout params are not taken from the list.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_zone_description_item, null);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.rl_context = (RelativeLayout) convertView.findViewById(R.id.rl_context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == list.size() - 1) {
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.tv_name.setText(zoneDescriptionModel.getName());
        // The code is concatenated as given, so a code of 86 shows as +86.
        holder.tv_code.setText("+" + zoneDescriptionModel.getCode());

        // Colors are set on every bind, so both texts show black whatever the reused row showed
        // before.
        holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_black));
        holder.tv_code.setTextColor(mContext.getResources().getColor(R.color.color_black));


        return convertView;
    }

    static final class ViewHolder {
        TextView tv_name;
        TextView tv_code;
        RelativeLayout rl_context;
        View view_line;
    }

}
