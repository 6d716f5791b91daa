/*
 * Reuses the device-picker popup unchanged and only gives its ll_container the bg_devices_popup
 * background.
 */
package com.altemex.karrobot.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.model.device.DeviceAllInfo;

public class PopupWindowManageGuard extends PopupWindowManageDevice {

    public PopupWindowManageGuard(Context context, DeviceAllInfo deviceAllInfo, OnDeviceSelectedListener listener) {
        super(context, deviceAllInfo, listener);

        // The parent constructor has already inflated and set this view, so only its container
        // needs changing here.
        View contentView = getContentView();
        LinearLayout container = (LinearLayout) contentView.findViewById(R.id.ll_container);
        container.setBackgroundResource(R.drawable.bg_devices_popup);
        // Sets the same, already changed view again as the content.
        setContentView(contentView);
    }
}
