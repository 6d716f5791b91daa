/*
 * Public device-manager entry that adds nothing to UniKarDeviceManagerImpl beyond passing the
 * Context up.
 */
package com.altemex.kar.client.device;

import android.content.Context;

import com.altemex.kar.device.UniKarDeviceManagerImpl;

/**
 * 设备管理
 */
public class UniKarDeviceManager extends UniKarDeviceManagerImpl {
    public UniKarDeviceManager(Context context) {
        super(context);
    }
}
