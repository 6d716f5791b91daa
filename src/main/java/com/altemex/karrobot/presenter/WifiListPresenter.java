/*
 * Lists nearby Wi-Fi hotspots for ConfigureWifiFragment and describes the current connection.
 * startScan only asks WifiManager to scan, and getScanResult later reads the results. It merges
 * entries with equal SSID and cipher type into mWifiInfoList and posts that list to the fragment
 * through mPausedHandler. getConnectWifi matches the active SSID against the configured networks.
 */
package com.altemex.karrobot.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.base.AppBasePresenter;
import com.altemex.kar.util.JsonTool;
import com.altemex.karrobot.model.device.WifiItemInfo;
import com.altemex.karrobot.ui.device.ConfigureWifiFragment;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.List;

public class WifiListPresenter extends AppBasePresenter<ConfigureWifiFragment> {

    private ConfigureWifiFragment mConfigureWifiFragment;
    private WifiManager mWifiManager;
    private static final String TAG = "WifiListPresenter";
    /**
     * Each non-empty scan clears and refills this list, and the fragment receives this same
     * instance, so a later scan changes the list it already holds.
     */
    private List<WifiItemInfo> mWifiInfoList = new ArrayList<>();

    public WifiListPresenter(PausedHandler pausedHandler, ConfigureWifiFragment configureWifiFragment) {
        super(pausedHandler);
        mConfigureWifiFragment = configureWifiFragment;
        // The fragment must be attached, since getActivity() must be non-null here; the service is
        // obtained from the application context.
        mWifiManager = (WifiManager) mConfigureWifiFragment.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        if (null != mWifiManager){
            mWifiManager.startScan();
        }
    }

    public void getScanResult() {
        if (null != mWifiManager){
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            Log.d(TAG, "getScanResult: "+ JsonTool.toJson(scanResults));

            ArrayList<String> hotListNames = new ArrayList<>();
            // A null or empty scan leaves mWifiInfoList and the fragment unchanged.
            if (scanResults == null || scanResults.size() == 0) {
                return;
            } else {
                hotListNames.clear();
                // de-duplicate hotspots by their serialized form
                for (ScanResult result : scanResults) {
                    WifiItemInfo wifiItemInfo = new WifiItemInfo();
                    wifiItemInfo.setSsid(result.SSID);
                    wifiItemInfo.setCipherType(getCipherType(result.capabilities));
                    // Comparing JSON strings makes two hotspots equal only when both SSID and
                    // cipher type match, e.g. two WPA "Home" results and one open "Home" yield two
                    // entries.
                    String resultItemJson = JsonTool.toJson(wifiItemInfo);
                    if (!hotListNames.contains(resultItemJson)) {
                        hotListNames.add(resultItemJson);
                    }
                }
                mWifiInfoList.clear();
                for (String json :hotListNames) {
                    WifiItemInfo wifiItemInfo = (WifiItemInfo) JsonTool.fromJson(json, WifiItemInfo.class);
                    mWifiInfoList.add(wifiItemInfo);
                }
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConfigureWifiFragment.showWifiList(mWifiInfoList);
                    }
                });

            }
        }
    }

    public WifiItemInfo getConnectWifi(){
        if (null != mWifiManager){
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            List<WifiConfiguration> configuration = mWifiManager.getConfiguredNetworks();
            String SSID = wifiInfo.getSSID();
            if (configuration != null){
                for (WifiConfiguration wifiConfiguration : configuration) {
                    if (SSID.equals(wifiConfiguration.SSID)){
                        String name;
                        // The raw SSIDs are compared as they are, and quotes are stripped only for
                        // the returned name, e.g. a quoted "Home" becomes Home.
                        if (SSID.startsWith("\"") && SSID.endsWith("\"")) {
                            name = SSID.substring(1, SSID.length() -1);
                        } else {
                            name = SSID;
                        }
                        WifiItemInfo configuredWifi = new WifiItemInfo();
                        configuredWifi.setSsid(name);
                        // Frequency is read only on API 21 and later; older releases leave the
                        // item's default frequency.
                        if (Build.VERSION.SDK_INT >= 21){
                            configuredWifi.setFrequency(wifiInfo.getFrequency());
                        }
                        return configuredWifi;
                    }
                }
            }
        }
        // This is reached when there is no WifiManager, no configured-network list, or no
        // configured entry matching the current SSID.
        return null;
    }

    /**
     * Maps a capabilities string to 0 for WPA, 1 for WEP, 2 for neither, and -1 when it is empty
     * or null. WPA is tested first, so "[WPA2-PSK-CCMP][ESS]" gives 0 and "[ESS]" gives 2.
     */
    private int getCipherType(String capabilities) {
        if (!TextUtils.isEmpty(capabilities)) {
            if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                return 0;//密码为WPA连接
            } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                return 1;//密码为WEP连接
            } else {
                return 2;//无需密码连接
            }
        }
        return -1;
    }

    /**
     * Derives the same 0/1/2 codes from a saved configuration: any of WPA_PSK, WPA_EAP or
     * IEEE8021X key management gives 0, a non-null first WEP key gives 1, and anything else gives
     * 2.
     */
    static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return 0;
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)) {
            return 0;
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return 0;
        } else if (config.wepKeys[0] != null) {
            return 1;
        } else {
            return 2;
        }
    }
}
