/*
 * Listens for package-replaced broadcasts and, when the replaced package is com.altemex.karrobot,
 * deletes KAR.apk from the app's external files folder if it exists.
 */
package com.altemex.karrobot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;

public class    InstalledReceiver extends BroadcastReceiver {

    String TAG = "InstalledReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            //接收安装广播
            String packageName = intent.getDataString();
            Log.i(TAG, "更换了："+packageName);
            // getExternalFilesDir can return null when shared storage is unavailable; this catch
            // keeps that from escaping the receiver.
            try {
                // getDataString gives the package as a URI of the form package:name, so the prefix
                // is part of the match.
                if (packageName.equals("package:com.altemex.karrobot")){
                    String karAppPath = context.getExternalFilesDir(null).getAbsolutePath()
                            + File.separator + "KAR.apk";
                    File karAppFile = new File(karAppPath);
                    if(karAppFile.exists()){
                        karAppFile.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
