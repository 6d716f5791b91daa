/*
 * Shows a full-screen device picker filled from a DeviceAllInfo and reports the chosen device to
 * an OnDeviceSelectedListener. A row tap goes through clickItemAction, which finds the row's base
 * and detail records by udid, then runs the offline check and then the network check. The listener
 * is called only if both checks pass. A rejected tap shows a toast and leaves the popup open; an
 * accepted one dismisses it.
 */
package com.altemex.karrobot.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.karrobot.adapter.ManageDeviceAdapter;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;

public class PopupWindowSelecteDevice extends PopupWindow {
    private OnDeviceSelectedListener mListener;
    private DeviceAllInfo mDeviceAllInfo;

    public PopupWindowSelecteDevice(final Context context, final DeviceAllInfo deviceAllInfo, OnDeviceSelectedListener listener) {
        mListener = listener;
        mDeviceAllInfo = deviceAllInfo;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select_device, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Consumes touches that reach the root view and closes the popup, so tapping the
        // transparent area around the list cancels.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        ListView lv_music = (ListView) view.findViewById(R.id.lv_music);
        lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A true result means the device was rejected, so the early return keeps the popup
                // open after its toast.
                if (clickItemAction(position, context)) return;
                dismiss();
            }
        });
        ImageView iv_music_delete = (ImageView) view.findViewById(R.id.iv_music_delete);
        iv_music_delete.setVisibility(View.GONE);
        TextView tv_device_number = (TextView) view.findViewById(R.id.tv_num);
        tv_device_number.setText(R.string.music_device_change_device);
        lv_music.setAdapter(new ManageDeviceAdapter(context, deviceAllInfo));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * The position indexes getUniqueInfoList directly, so the adapter rows must follow that list's
     * order. Base and detail records are looked up by udid, and either stays null when nothing
     * matches.
     */
    private boolean clickItemAction(int position, Context context) {
        DeviceUniqueInfo deviceUniqueInfo = mDeviceAllInfo.getUniqueInfoList().get(position);
        String udid = deviceUniqueInfo.getUdid();
        DeviceBaseInfo deviceBaseInfo = null;
        DeviceDetailInfo deviceDetailInfo = null;
        deviceBaseInfo = getDeviceBaseInfo(udid, deviceBaseInfo);
        deviceDetailInfo = getDeviceDetailInfo(udid, deviceDetailInfo);
        // The offline check must come first because it also rejects a null deviceBaseInfo, which
        // hasNoNet would dereference.
        if (deviceOnlineStatus(context, deviceBaseInfo)) return true;
        if (hasNoNet(context, deviceBaseInfo)) return true;
        mListener.onSelected(deviceUniqueInfo, deviceBaseInfo, deviceDetailInfo);
        return false;
    }

    /**
     * Blocks the selection only when the base record's udid is null or empty and
     * Utils.getWifiState reports false. A record that has a udid passes even without Wi-Fi.
     */
    private boolean hasNoNet(Context context, DeviceBaseInfo deviceBaseInfo) {
        if ((deviceBaseInfo.getUdid() == null || deviceBaseInfo.getUdid().equals(""))
                && !Utils.getWifiState(context)) {
            Toaster.showShortToast(context, context.getString(R.string.network_enable));
            return true;
        }
        return false;
    }

    private boolean deviceOnlineStatus(Context context, DeviceBaseInfo deviceBaseInfo) {
        // A missing base record and an online value of 2 both take the offline branch.
        if (deviceBaseInfo == null || deviceBaseInfo.getOnline() == 2) {
            Toaster.showShortToast(context, context.getString(R.string.device_off_line));
            return true;
        }
        return false;
    }

    /**
     * Returns the first detail record whose udid equals the given one, or the passed fallback
     * (null from clickItemAction) when none matches. udid must not be null, since equals is called
     * on it.
     */
    private DeviceDetailInfo getDeviceDetailInfo(String udid, DeviceDetailInfo deviceDetailInfo) {
        for (DeviceDetailInfo info : mDeviceAllInfo.getDetailInfos()) {
            if (udid.equals(info.getUdid())) {
                return info;
            }
        }
        return deviceDetailInfo;
    }

    private DeviceBaseInfo getDeviceBaseInfo(String udid, DeviceBaseInfo deviceBaseInfo) {
        for (DeviceBaseInfo infos : mDeviceAllInfo.getBaseInfos()) {
            if (udid.equals(infos.getUdid())) {
                return infos;
            }
        }
        return deviceBaseInfo;
    }


    /**
     * Receives the tapped row's unique info with its matched records. deviceDetailInfo may be
     * null; deviceBaseInfo never is, because a null base is rejected before the call.
     */
    public interface OnDeviceSelectedListener{
        void onSelected(DeviceUniqueInfo mine, DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo);
    }
}
