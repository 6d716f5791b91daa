// Stands in for the update library ezy.boost.update (czy1121/update), which Maven Central does not serve.
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * check() fetches the url through the checker on a background thread and parses it; on the main
 * thread a failure goes to the failure listener, a newer version is offered in a plain prompt,
 * and "no newer version" is reported as failure 1002 for a manual check only. The prompt's update
 * button downloads the package into the app's files (resuming a partial one), checks its MD5 and
 * hands it to the installer through the app's FileProvider; a mismatch (3010, the file is dropped)
 * or a failed download (3005) goes to the failure listener.
 */
public class UpdateManager {

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    private final Context mContext;
    private boolean mManual;
    private boolean mWifiOnly;
    private String mUrl;
    private IUpdateChecker mChecker;
    private IUpdateParser mParser;
    private OnFailureListener mOnFailureListener;

    private UpdateManager(Context context) {
        mContext = context;
    }

    public UpdateManager setManual(boolean manual) {
        mManual = manual;
        return this;
    }

    public UpdateManager setWifiOnly(boolean wifiOnly) {
        mWifiOnly = wifiOnly;
        return this;
    }

    public UpdateManager setUrl(String url) {
        mUrl = url;
        return this;
    }

    public UpdateManager setChecker(IUpdateChecker checker) {
        mChecker = checker;
        return this;
    }

    public UpdateManager setParser(IUpdateParser parser) {
        mParser = parser;
        return this;
    }

    public UpdateManager setOnFailureListener(OnFailureListener listener) {
        mOnFailureListener = listener;
        return this;
    }

    public void check() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (mWifiOnly && !onWifi()) {
            report(new UpdateError(2002));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String[] info = new String[1];
                final UpdateError[] error = new UpdateError[1];
                mChecker.check(new ICheckAgent() {
                    @Override
                    public void setInfo(String text) {
                        info[0] = text;
                    }

                    @Override
                    public void setError(UpdateError e) {
                        error[0] = e;
                    }
                }, mUrl);
                UpdateInfo parsed = null;
                if (error[0] == null) {
                    try {
                        parsed = mParser.parse(info[0]);
                    } catch (Exception e) {
                        error[0] = new UpdateError(2006, e.toString());
                    }
                }
                final UpdateInfo result = parsed;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error[0] != null) {
                            report(error[0]);
                        } else if (result.hasUpdate) {
                            prompt(result);
                        } else if (mManual) {
                            report(new UpdateError(1002));
                        }
                    }
                });
            }
        }).start();
    }

    private boolean onWifi() {
        NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void report(UpdateError error) {
        if (mOnFailureListener != null) {
            mOnFailureListener.onFailure(error);
        }
    }

    private void prompt(final UpdateInfo info) {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + info.versionName)
                .setMessage(info.updateContent)
                .setCancelable(!info.isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                });
        if (!info.isForce) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download(final UpdateInfo info) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File apk = new File(mContext.getFilesDir(), Uri.parse(info.url).getLastPathSegment());
        // The download shows no progress here, whereas the library shows it in a dialog for a
        // forced update and in a notification otherwise.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateError error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(info.url).openConnection();
                    conn.setRequestProperty("Range", "bytes=" + apk.length() + "-");
                    try (InputStream in = conn.getInputStream();
                         OutputStream out = new FileOutputStream(apk, conn.getResponseCode() == 206)) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!md5(apk).equalsIgnoreCase(info.md5)) {
                        apk.delete();
                        error = new UpdateError(3010);
                    }
                } catch (Exception e) {
                    // Any exception in the download or the MD5 check is reported here as 3005. The
                    // library gives disk, HTTP status and incomplete-download failures codes of
                    // their own.
                    error = new UpdateError(3005, e.toString());
                }
                final UpdateError failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            report(failure);
                        } else {
                            install(apk);
                        }
                    }
                });
            }
        }).start();
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    /** The installer intent as the app builds it for its OTA package, over the app's FileProvider (named after its package). */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.android.package-archive";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apk), type);
        }
        mContext.startActivity(intent);
    }
}
