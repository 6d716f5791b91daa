/*
 * Shows a full-screen list of zone descriptions and reports the position of the one tapped. The
 * adapter is built from the given list, and an item click passes its position to the listener and
 * then dismisses the popup. This popup installs no touch listener on its content.
 */
package com.altemex.karrobot.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.adapter.ZoneDescriptionAdapter;
import com.altemex.karrobot.model.ZoneDescriptionModel;
import com.altemex.karrobot.view.ExpandListView;

import java.util.List;

public class PopupWindowSelectZone extends PopupWindow {
    /**
     * Must be non-null, because item clicks call it without a check.
     */
    private OnSelectListener mListener;

    public static interface OnSelectListener {
        /**
         * The position is the tapped row's index, matching the order of the list passed to the
         * constructor.
         */
        void onSelected(int position) ;
    }

    public PopupWindowSelectZone(Context context,OnSelectListener listener,List<ZoneDescriptionModel> list) {
        super();

        this.mListener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select_zone, null);

        // The list is an ExpandListView from the project's own view package, found by id in the
        // zone layout.
        ExpandListView lv_select = (ExpandListView) view.findViewById(R.id.lv_select);
        lv_select.setAdapter(new ZoneDescriptionAdapter(context,list));
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onSelected(position);
                // Closes the popup only after the listener returns.
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可点击
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
