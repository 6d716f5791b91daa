/*
 * Shows a list of devices and reports the one the user picks. The constructor fills the list from
 * a DeviceAllInfo. When a row is clicked, it takes that row's unique info by position and looks up
 * the base and detail entries that share its udid. It then passes all three to the listener and
 * dismisses. The list is capped at a fixed height once there are more than three devices, and a
 * touch on the content outside the list also closes the popup.
 */
package com.altemex.karrobot.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenlator.karrobot.R;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.karrobot.adapter.ManageDeviceAdapter;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.util.MobileUtils;

public class PopupWindowManageDevice extends PopupWindow {
    /**
     * Must be non-null, because every row click calls it without a check.
     */
    private OnDeviceSelectedListener mListener;

    public static interface OnDeviceSelectedListener {
        /**
         * The base and detail arguments are null when no entry with the chosen udid exists.
         */
        void onSelected(DeviceUniqueInfo unique, DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo) ;
    }

    /**
     * Kept so that row clicks can search its lists at the time of the click.
     */
    private DeviceAllInfo mDeviceAllInfo;

    public PopupWindowManageDevice(Context context, DeviceAllInfo deviceAllInfo,OnDeviceSelectedListener listener) {
        super();

        this.mListener = listener;
        this.mDeviceAllInfo = deviceAllInfo;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_device_manage, null);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PopupWindowManageDevice.this.dismiss();
                return true;
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.lv_device);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes getUniqueInfoList directly, so the adapter's rows must
                // follow that list's order.
                DeviceUniqueInfo unique = mDeviceAllInfo.getUniqueInfoList().get(position);
                // getUdid must not return null, because equals is called on this value below.
                String udid = unique.getUdid();
                // 按udid查找对应的基础信息和详细信息
                DeviceBaseInfo base = null;
                // The first base entry with a matching udid wins; later duplicates are ignored.
                for (DeviceBaseInfo baseInfo : mDeviceAllInfo.getBaseInfos()) {
                    if (udid.equals(baseInfo.getUdid())) {
                        base = baseInfo;
                        break;
                    }
                }

                DeviceDetailInfo detail = null;
                // The same first-match search, run over the detail list.
                for (DeviceDetailInfo info : mDeviceAllInfo.getDetailInfos()) {
                    if (udid.equals(info.getUdid())) {
                        detail = info;
                        break;
                    }
                }

                mListener.onSelected(unique, base, detail);
                dismiss();
            }
        });

        listView.setAdapter(new ManageDeviceAdapter(context, deviceAllInfo));
        // Sizing is skipped when the info or its unique list is null, and the layout's own height
        // applies.
        if (deviceAllInfo != null && deviceAllInfo.getUniqueInfoList() != null)
            setListviewLayout(context, deviceAllInfo, listView);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    // 设备超过3个时固定列表高度
    private void setListviewLayout(Context context, DeviceAllInfo deviceAllInfo, ListView listView) {
        // Example: 4 devices give a fixed height of 250dp converted through MobileUtils.dip2px,
        // and the list scrolls; 3 devices give WRAP_CONTENT, so every row shows.
        if (deviceAllInfo.getUniqueInfoList().size() > 3) {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = MobileUtils.dip2px(context, 250.0F);
            listView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(layoutParams);
        }
    }
}
