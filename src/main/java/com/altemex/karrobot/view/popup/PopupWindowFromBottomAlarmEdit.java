/*
 * Shows a full-screen list of alarm items with check toggles, plus confirm and cancel buttons. The
 * items are cloned into a private list. MyAdapter draws rows from that list, and tapping a row
 * flips its checked flag in place. The caller supplies one click listener for both buttons and
 * reads the edited result through `getAlarmDatas`. The caller's original items are left unchanged,
 * and the popup never writes the edits back itself.
 */
package com.altemex.karrobot.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.model.alarm.AlarmEditItem;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowFromBottomAlarmEdit extends PopupWindow {
    /**
     * The edited copy; MyAdapter works on this same list object.
     */
    public List<AlarmEditItem> alarmDatas;
    public ListView lv_alarm_content_edit;
    public Button btn_alarm_edit_confirm;
    public Button btn_alarm_edit_cancel;
    private MyAdapter mMyAdapter;
    private Context mContext;

    public PopupWindowFromBottomAlarmEdit(Context context, List<AlarmEditItem> alarmDatas, View.OnClickListener onClickListener) {
        super();
        this.mContext = context;
        // 复制一份数据，编辑时不影响原列表
        this.alarmDatas = new ArrayList<>();
        // A null input gives an empty list and so an empty ListView.
        if (null != alarmDatas) {
            for (AlarmEditItem item : alarmDatas) {
                // Each item is cloned, so toggling a flag here changes the copy and not the
                // caller's object.
                this.alarmDatas.add(item.clone());
            }
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_window_from_bottom_alarm_edit, null);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PopupWindowFromBottomAlarmEdit.this.dismiss();
                return true;
            }
        });


        lv_alarm_content_edit = (ListView) view.findViewById(R.id.lv_alarm_content_edit);
        btn_alarm_edit_confirm = (Button) view.findViewById(R.id.btn_alarm_edit_confirm);
        btn_alarm_edit_cancel = (Button) view.findViewById(R.id.btn_alarm_edit_cancel);

        // Both buttons share the caller's listener, which must tell them apart by view id and
        // dismiss the popup itself if it wants it closed.
        view.findViewById(R.id.btn_alarm_edit_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_alarm_edit_confirm).setOnClickListener(onClickListener);

        // Passes the list itself, not a copy, so the toggles in getView show up in alarmDatas.
        mMyAdapter = new MyAdapter(this.alarmDatas);
        lv_alarm_content_edit.setAdapter(mMyAdapter);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        this.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    /**
     * Returns the live edited list, so later toggles still change what the caller holds.
     */
    public List<AlarmEditItem> getAlarmDatas() {
        return alarmDatas;
    }

    /**
     * Shows each alarm's name and a check icon, and reuses row views through ViewHolder.
     */
    public class MyAdapter extends BaseAdapter {

        private List<AlarmEditItem> datas;

        public MyAdapter(List<AlarmEditItem> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; ids are therefore not stable when the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when none can be recycled, and its holder is stored in
            // the tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_from_bottom_alarm_edit_listitem, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_alarm_edit_pop_item);
                holder.state = (ImageView) convertView.findViewById(R.id.iv_alarm_edit_pop_item);
                holder.rl_time = (RelativeLayout) convertView.findViewById(R.id.rl_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // When isTWLanguage is true, the name goes through Utils.s2t before display; otherwise
            // it is shown as stored.
            if (SharedPreferencesUtils.isTWLanguage(mContext)) {
                holder.name.setText(Utils.s2t(datas.get(position).getName()));
            } else {
                holder.name.setText(datas.get(position).getName());
            }

            // The icon follows the item's checked flag on every bind, so recycled rows never keep
            // an old state.
            if (datas.get(position).isChecked()) {
                holder.state.setImageResource(R.drawable.icon_chat_group_check_on);
            } else {
                holder.state.setImageResource(R.drawable.icon_chat_group_uncheck);
            }

            // The listener is set again on every bind so that it captures this row's current
            // position.
            holder.rl_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the item in alarmDatas, which is the same list as datas, then redraws.
                    // Example: row 2 unchecked, tap, it becomes checked and shows
                    // icon_chat_group_check_on.
                    alarmDatas.get(position).setChecked(!alarmDatas.get(position).isChecked());
                    mMyAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's child views so that getView avoids repeated findViewById calls.
     */
    class ViewHolder {
        TextView name;
        ImageView state;
        RelativeLayout rl_time;
    }
}
