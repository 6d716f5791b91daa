/*
 * Checks the location service and returns at once if GPS or network location is on; either one is
 * enough. Otherwise it shows a dialog whose positive button opens the system location settings,
 * and whose negative button only closes it. The caller is not told which happened.
 */
package com.altemex.karrobot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 搜索WiFi需要打开定位服务：没打开时提示用户去系统设置打开
 */
public class GPSPermission {

    public static void initGPS(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("请打开定位服务，以便搜索附近的WiFi")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing here checks the setting again after the user comes back from
                        // settings.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
