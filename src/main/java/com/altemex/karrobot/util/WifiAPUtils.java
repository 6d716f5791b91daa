/*
 * Reads the phone's personal hotspot settings through WifiManager, whose hotspot getter is called
 * by reflection, and classifies a configuration's security as one of three codes.
 */
package com.altemex.karrobot.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * 手机热点（个人热点）的配置
 */
public class WifiAPUtils {
    /**
     * Taken from the application context, so the manager does not hold on to the Context passed
     * in.
     */
    private final WifiManager mWifiManager;

    public WifiAPUtils(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 热点配置（系统隐藏接口，反射取得），取不到时为null
     */
    public WifiConfiguration getWifiConfiguration() {
        try {
            // Any failure, such as a missing method, a denied call or an exception thrown inside
            // the call, ends in the catch and gives null.
            return (WifiConfiguration) WifiManager.class.getMethod("getWifiApConfiguration").invoke(mWifiManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 热点名称，取不到时为空串
     */
    public String getApSSID() {
        WifiConfiguration configuration = getWifiConfiguration();
        // Both a missing configuration and a missing SSID give "", so callers never receive null.
        return configuration == null || configuration.SSID == null ? "" : configuration.SSID;
    }

    /**
     * 加密方式：WPA/EAP/802.1X为0，WEP为1，不加密为2
     */
    public static int getSecurity(WifiConfiguration config) {
        // WPA-type key management is checked before the WEP key, so a configuration with both
        // gives 0; config must not be null.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return 0;
        } else if (config.wepKeys[0] != null) {
            return 1;
        }
        return 2;
    }
}
