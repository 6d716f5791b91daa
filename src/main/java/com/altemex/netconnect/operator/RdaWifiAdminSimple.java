/*
 * Reads the Wi-Fi network the device is joined to. One method strips the quotes Android puts
 * around SSIDs; the other returns the access point's BSSID from WifiManager, but only after the
 * connection has completed.
 */
package com.altemex.netconnect.operator;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前连接的Wi-Fi信息
 */
public class RdaWifiAdminSimple {

    private final Context mContext;

    public RdaWifiAdminSimple(Context context) {
        mContext = context;
    }

    /**
     * 去掉系统给SSID加的引号，如"\"home\""为"home"
     */
    public String getWifiConnectedSsidAscii(String ssid) {
        // The length check keeps a lone quote character from counting as both the opening and
        // closing quote; an unquoted SSID passes through unchanged.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 未连接时为null
     */
    public String getWifiConnectedBssid() {
        // Using the application context keeps the WifiManager from holding on to an activity.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Any supplicant state other than COMPLETED counts as not connected.
        if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
            return wifiInfo.getBSSID();
        }
        return null;
    }
}
