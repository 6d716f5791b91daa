/*
 * Runs an app update check through the ezy.boost.update UpdateManager. checkUpdate wires up a
 * checker that downloads the update JSON over HttpURLConnection and hands the text to the check
 * agent. It also sets a parser that turns that JSON into an UpdateInfo and a failure listener,
 * then starts the check. The parser compares the remote build number with the installed
 * versionCode from getVersionCode to decide whether an update exists.
 */
package com.altemex.karrobot.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.altemex.kar.client.KarConstants;
import com.google.gson.Gson;

import ezy.boost.update.ICheckAgent;
import ezy.boost.update.IUpdateChecker;
import ezy.boost.update.IUpdateParser;
import ezy.boost.update.OnFailureListener;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Update {


    /**
     * Address of the update JSON on the configured server host; it is passed to setUrl and reaches
     * the checker as its url argument.
     */
    private static final String updateUrl = KarConstants.SERVER_HOST + "/hahaRobot.json";

    public static void checkUpdate(final Context context, final boolean isManual) {
        UpdateManager.create(context).setManual(isManual)
                .setWifiOnly(false).setOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                // Failures are shown as a toast only for manual checks, so automatic checks fail
                // without a message.
                if (isManual) {
                    Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }).setChecker(new IUpdateChecker() {

            @Override
            public void check(ICheckAgent agent, String url) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Only HTTP 200 counts as success; any other status is reported as error 2005
                    // with the status code as its message.
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        byte[] buff = new byte[1024];
                        // Reads the body in 1024-byte chunks until read returns -1, then decodes
                        // all collected bytes as UTF-8 in one step, so multibyte characters split
                        // across chunks still decode correctly.
                        while (true) {
                            int read = is.read(buff);
                            if (-1 == read) {
                                break;
                            }
                            stream.write(buff, 0, read);
                            stream.flush();
                        }
                        String content = stream.toString("utf-8");
                        agent.setInfo(content);
                    } else {
                        agent.setError(new UpdateError(2005, "" + conn.getResponseCode()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network or stream failures are reported as error 2004.
                    agent.setError(new UpdateError(2004));
                } finally {
                    // Runs after both success and failure, so the connection is released either
                    // way.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).setUrl(updateUrl).setParser(new IUpdateParser() {
            @Override
            public UpdateInfo parse(String source) throws Exception {
                Gson gson = new Gson();
                // UpdateConfig's fields must match the JSON field names for Gson to fill them.
                UpdateConfig cfg = gson.fromJson(source, UpdateConfig.class);
                UpdateInfo in = new UpdateInfo();
                // Only a strictly higher remote build counts as an update; an equal build returns
                // hasUpdate false with the other fields unset.
                if (cfg.getBuildVersion() > getVersionCode(context)) {
                    in.hasUpdate = true;
                    in.updateContent = cfg.getDescription();
                    in.versionCode = cfg.getBuildVersion();
                    in.versionName = cfg.getVersion();
                    in.url = cfg.getDownLoadUrl();
                    in.md5 = cfg.getMd5();
                    in.size = 23316911;
                    // Whether the update is forced comes from the config, but it can never be
                    // ignored and is never installed silently.
                    in.isForce = cfg.isForceUpdate();
                    in.isIgnorable = false;
                    in.isSilent = false;
                } else {
                    in.hasUpdate = false;
                }
                return in;
            }
        })
                .check();
    }


    /**
     * Returns 0 when the package lookup fails, so any positive remote build is then treated as
     * newer.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Falls back to "1.0" when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        }
    }
}
