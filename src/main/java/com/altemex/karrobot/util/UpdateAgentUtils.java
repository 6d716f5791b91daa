/*
 * Checks a remote version endpoint for a newer app build, offers it in a dialog, downloads it
 * behind a progress dialog and then opens the package installer on the finished APK. update()
 * stores the caller's context and listener, builds a main-looper Handler and a fresh manager whose
 * listener parses the version reply into mTaskInfo and mUpdateType. Dialogs posted through that
 * handler then start the download. While downloading, a network-change listener registered on the
 * application swaps the progress dialog for a retry popup when the network drops; it is removed on
 * cancel or when installation starts. All state lives in one lazily created singleton, so update()
 * must run before any dialog or callback touches mContext or handler.
 */
package com.altemex.karrobot.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.constants.Constant;
import com.altemex.uniotaserver.client.DownLoadTaskInfo;
import com.altemex.uniotaserver.client.UniOTAError;
import com.altemex.uniotaserver.client.UniOTAEvent;
import com.altemex.uniotaserver.client.UniOTAManager;
import com.altemex.uniotaserver.client.UniOTAManagerListener;
import com.altemex.uniotaserver.client.UniOTAResult;
import com.altemex.uniotaserver.client.VersionInfo;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * OTA 升级管理
 */

public class UpdateAgentUtils implements EasyPermissions.PermissionCallbacks {
    /**
     * Resolves to the simple class name when the instance is built; every log line uses it as a
     * prefix, with suffixes "1" to "4" telling the listener callbacks apart.
     */
    String TAG = UpdateAgentUtils.this.getClass().getSimpleName();
    private static UpdateAgentUtils updateAgent;
    private UniOTAManager mManager;
    private Handler handler;
    private Context mContext;
    private DownLoadTaskInfo mTaskInfo;
    PopupWindow wifi_dialog;
    private final int NOT_UPDATE = 1;
    private final int HAS_UPDATE = 2;
    private final int DOWNLOAD_PROGRESS = 3;
    private final int NOT_NEED_UPDATE = 4;
    ProgressDialog mypDialog;
    Dialog dialog;
    private String mUpdateType;

    /**
     * Synchronized lazy singleton. Because one instance is reused, each update() call replaces the
     * context, listener, handler and manager left by the previous call.
     */
    public synchronized static UpdateAgentUtils getInstance() {
        if (updateAgent == null) {
            updateAgent = new UpdateAgentUtils();
        }
        return updateAgent;
    }


    private UpdateStatusListener mUpdateStatusListener;

    /**
     * Copied from isFirst in update(); only when true does a NOT_NEED_UPDATE event also show the
     * "already newest" toast.
     */
    boolean needToast;

    /**
     * Order matters: the handler must exist before any listener callback posts to it, and
     * initUpdateListener must attach the listener before checkVersion so that the reply is
     * delivered.
     */
    public void update(Context context, boolean isFirst, UpdateStatusListener updateStatusListener) {
        needToast = isFirst;
        this.mContext = context;
        this.mUpdateStatusListener = updateStatusListener;
        // Bound to the context's main looper so the dialog work it runs stays on the UI thread.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case DOWNLOAD_PROGRESS:
                        int progress = msg.arg1;
                        // Kept in a field so the retry popup can reopen the progress dialog at the
                        // last reported position instead of zero.
                        down_progress = progress;
                        int max = msg.arg2;
                        if (mypDialog != null) {
                            Log.i(TAG + "setDownloadProgress", "progress:" + progress + "----" + "max:" + max);
                            // For example, 524288 of 1048576 bytes updates the bar, while 1048576
                            // of 1048576 closes the dialog because progress is no longer below
                            // max.
                            if (progress < max) {

                                mypDialog.setMax((int) max);
                                mypDialog.setProgress(progress);

                            } else {
                                mypDialog.dismiss();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        };
        VersionInfo mVersionInfo = new VersionInfo();


        mVersionInfo.setAppkey("YOUR_OTA_APPKEY");
        // The numeric version code is turned into a string by appending an empty string.
        mVersionInfo.setVersionInfo(Utils.getVersion(mContext) + "");
        mVersionInfo.setVersionCheckUrl(Constant.URL_OTA);
        initUpdateListener();
        if (mManager != null) {
            mManager.checkVersion(mVersionInfo);
        }
    }

    /**
     * Passes a null update type, so the cancel button's type check receives null.
     */
    private void updateDialog(boolean hasNew, String content) {
        updateDialog(hasNew, content, null);
    }

    /**
     * Each call builds a new dialog, so at most one update prompt is tracked in the dialog field.
     * The OK button starts the download only once a task has been parsed.
     */
    private void updateDialog(boolean hasNew, String content, String updateType) {
        // Any exception thrown while dismissing the previous dialog is swallowed, so a stale
        // window cannot stop the new dialog from being built.
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;

                }
            } catch (Exception e) {

            }
        }
        dialog = new Dialog(mContext, R.style.dialog);
        View view = View.inflate(mContext, R.layout.dialog_update_app, null);
        dialog.setContentView(view);
        // Outside taps are ignored; only the two buttons close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView dialog_promote1 = (TextView) view.findViewById(R.id.dialog_promote1);
        TextView dialog_promote2 = (TextView) view.findViewById(R.id.dialog_promote2);
        ok.setText("确定");
        cancel.setText("取消");

        if (hasNew) {
            dialog_promote1.setText("有新的更新版本，确定更新吗？");
            ok.setText("确定");
            dialog_promote2.setVisibility(View.VISIBLE);
            dialog_promote2.setText(content);
        } else {
            dialog_promote1.setText("没有新的更新版本?");
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches above leave the label as "确定", so this test passes on every tap.
                if (ok.getText().toString().equals("确定")) {
                    if (mManager != null && mTaskInfo != null) {
                        // Registered before the download starts so that a network drop during the
                        // transfer brings up the retry popup. installed() and the progress
                        // dialog's cancel listener unregister it.
                        KarApplication.getInstance().addOnNetWorkChangeListener(onNetWorkChangeListener);
                        mManager.startDownloadTask(mTaskInfo);
                        // A fresh download restarts the bar at zero. The file size comes from the
                        // version reply and is cast to int for the dialog maximum.
                        down_progress = 0;
                        downloadProgressDialog(down_progress, (int) mTaskInfo.getFileSize());
                    }
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update type "1" is the forced-update case (see downloadProgressDialog).
                // Declining it closes the app: on API 21 and later every app task is finished, and
                // on older versions the process exits.
                if (updateType.equals("1")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        exitAPP1();
                    } else {
                        System.exit(0);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void exitAPP1() {
        ActivityManager am = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = null;
        if (am != null) {
            tasks = am.getAppTasks();
        }

        if (tasks != null) {
            for (ActivityManager.AppTask appTask : tasks) {

                appTask.finishAndRemoveTask();
            }
        }
    }

    /**
     * 网络连接切换监听器
     */
    KarApplication.OnNetWorkChangeListener onNetWorkChangeListener = new KarApplication.OnNetWorkChangeListener() {
        @Override
        public void onNetWorkStatusChange(int status) {
            Log.i(TAG, "OnNetWorkChangeListener:status:" + status);
            // -1 表示网络不可用
            if (status == -1) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                    mypDialog = null;
                }
                showWIFIUnableDialog();
            }
        }
    };


    /**
     * Shows a full-screen transparent popup with one confirm button. The retry restarts the same
     * task and reopens the progress dialog at down_progress, but only if the network is back;
     * otherwise it only shows a toast.
     */
    private void showWIFIUnableDialog() {

        if (wifi_dialog != null && wifi_dialog.isShowing()) {
            wifi_dialog.dismiss();
            wifi_dialog = null;
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_wifi_unable, null);
        wifi_dialog = new PopupWindow(contentView);
        Button btn_set = (Button) contentView.findViewById(R.id.btn_set);
        btn_set.setText(mContext.getResources().getText(R.string.common_sure));
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(mContext)) {
                    wifi_dialog.dismiss();
                    if (mManager != null && mTaskInfo != null) {
                        mManager.startDownloadTask(mTaskInfo);
                        downloadProgressDialog(down_progress, (int) mTaskInfo.getFileSize());
                    }
                } else {
                    Toaster.showShortToast(mContext, R.string.network_unable);
                }
            }
        });
        TextView text_back = (TextView) contentView.findViewById(R.id.text_back);
        text_back.setVisibility(View.GONE);
        // Returns true for every touch on the content, so touches that miss the button are
        // consumed here.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        wifi_dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        wifi_dialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        wifi_dialog.setTouchable(true);
        wifi_dialog.setFocusable(true);
        wifi_dialog.setOutsideTouchable(true);
        // A fully transparent background, so only the inflated layout is visible over the screen.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        wifi_dialog.setBackgroundDrawable(dw);

        // Casts mContext to Activity to get its decor view, so update() must have been given an
        // Activity.
        wifi_dialog.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);

    }

    int down_progress = 0;

    /**
     * Closes the retry popup and any dialog currently shown, then builds a new horizontal progress
     * dialog. The handler later updates this same instance as progress events arrive.
     */
    private void downloadProgressDialog(int progress, int max) {


        if (wifi_dialog != null && wifi_dialog.isShowing()) {
            wifi_dialog.dismiss();
            wifi_dialog = null;
        }
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
            mypDialog = null;
        }
        mypDialog = new ProgressDialog(mContext);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        mypDialog.setMessage("正在下载");
        mypDialog.setIcon(R.drawable.icon_add);

        mypDialog.setProgress(progress);
        mypDialog.setMax(max);
        mypDialog.setCancelable(true);

        // Requires mUpdateType to be set by a version reply first. Examples: type "1" gives a
        // dialog that cannot be cancelled and has no stop button; version code 50 with type "0"
        // gives a cancelable dialog with a 停止 button; any other case builds the dialog without
        // showing it.
        if (Utils.getVersion(mContext) <= 57 || mUpdateType.equals("1")) {
            if (mUpdateType.equals("1")) {
                mypDialog.setCancelable(false);
                mypDialog.setCancelable(false);
                //不能去查看，强制更新
            } else {
                mypDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "停止", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the transfer, then cancel() fires the cancel listener below, which
                        // unregisters the network listener.
                        mManager.stopDownloadTask(mTaskInfo);
                        if (mypDialog != null) {
                            mypDialog.cancel();
                        }
                    }
                });
            }
            mypDialog.setIndeterminate(false);
            mypDialog.setCanceledOnTouchOutside(false);
            // Unregisters the network listener on cancel, whether by the back key or the stop
            // button, so a later network drop no longer opens the retry popup.
            mypDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    KarApplication.getInstance().removeOnNetWorkChangeListener(onNetWorkChangeListener);
                }
            });
            mypDialog.show();
        }
    }


    /**
     * Creates a new manager on every call. onResult turns a version reply into a task and a
     * prompt, and onEvent sends download events to the progress bar, the installer or the "newest"
     * callback.
     */
    private void initUpdateListener() {
        mManager = new UniOTAManager();
        mManager.setListener(new UniOTAManagerListener() {
            @Override
            public void onResult(UniOTAResult result) {
                if (result.getVersionInfoResult() != null) {
                    try {
                        // The reply is serialized back to JSON and read by key. A missing key
                        // throws JSONException, which is caught below, so no prompt appears.
                        JSONObject object = new JSONObject(result.getVersionInfoResult().toJsonString());
                        // A returncode of 1 marks an available update; any other code clears the
                        // task.
                        if (object.getInt("returncode") == 1) {
                            final String downloadurl = object.getString("downloadurl");
                            int size = object.getInt("filesize");
                            String md5 = object.getString("md5");
                            final String releasenote = object.getString("releasenote");
                            String version = object.getString("version");
                            mUpdateType = object.getString("updatetype");
                            mTaskInfo = new DownLoadTaskInfo();
                            mTaskInfo.setFileDownloadUrl(downloadurl);
                            // The APK goes in the app-specific external files directory;
                            // installed() rebuilds the same path from this directory and the saved
                            // file name.
                            mTaskInfo.setSaveFilePath(mContext.getExternalFilesDir(null).getAbsolutePath());
                            // For example, version "2.1.0" is saved as "2.1.0-KAR.apk".
                            mTaskInfo.setSavefileName(version + "-KAR.apk");
                            mTaskInfo.setFileSize(size);
                            mTaskInfo.setMd5(md5);
                            Log.i(TAG, "size:" + size);
                            // Posted through the main-looper handler so the dialog is built on the
                            // UI thread. The task is checked again when the runnable runs.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mTaskInfo != null) {
                                        updateDialog(true, releasenote, mUpdateType);
                                    }
                                }
                            });
                        } else {

                            mTaskInfo = null;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mTaskInfo != null) {
                                        updateDialog(false, "");
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 版本查询结果
                    Log.e(TAG + "3", result.getVersionInfoResult().toJsonString());
                }
                if (result.getTaskInfoResult() != null) {
                    Log.e(TAG + "4", result.getTaskInfoResult().toJsonString());
                }
            }

            @Override
            public void onError(UniOTAError error) {
                Log.e(TAG + "2", error.toJsonString());
            }

            @Override
            public void onEvent(UniOTAEvent.Event type, UniOTAEvent event) {
                Log.e(TAG + "1", "Event type = " + event.toJsonString());
                if (type == UniOTAEvent.Event.DOWNLOAD_PROGRESS) {
                    // arg1 carries the bytes downloaded and arg2 the total size, both cast to int.
                    // handleMessage is called directly rather than queued, so it runs on the
                    // thread that delivers the event.
                    Message msg = handler.obtainMessage();
                    msg.what = DOWNLOAD_PROGRESS;
                    msg.arg1 = (int) event.getDownloadFileSize();
                    msg.arg2 = (int) event.getFileSize();
                    handler.handleMessage(msg);
                } else if (type == UniOTAEvent.Event.ALREADY_DOWNLOAD) {
                    installed();
                } else if (type == UniOTAEvent.Event.END_DOWNLOAD) {
                    installed();
                } else if (type == UniOTAEvent.Event.NOT_NEED_UPDATE) {
                    // The status listener passed to update() must be non-null here.
                    mUpdateStatusListener.onVersionNewest();
                    if (needToast) {
                        Toaster.showShortToast(mContext, R.string.already_newest);
                    }
                }

            }
        });
    }

    /**
     * The network listener is removed first, since the download is over. Installation starts only
     * if the file exists and its length equals the expected size. For example, 4000000 bytes on
     * disk against an expected 5242880 does nothing.
     */
    private void installed() {
        KarApplication.getInstance().removeOnNetWorkChangeListener(onNetWorkChangeListener);
        if (mTaskInfo != null) {
            String filePathName = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + mTaskInfo.getSavefileName();
            File file = new File(filePathName);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (file.exists() && file.length() == mTaskInfo.getFileSize()) {
                checkSDKVersion(filePathName, file, intent);
                mContext.startActivity(intent);
            }
        }
    }



    private static final String[] PACKAGE_PERMISSION = {
            "android.permission.REQUEST_INSTALL_PACKAGES"
    };

    private void checkSDKVersion(String filePathName, File file, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(mContext, "com.altemex.karrobot.fileprovider", file);
            //这里的authority是provider的authority
            //第一个参数为上下文对象，第二个参数为共享的标识名,第三个参数为该文件的路径
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置临时授权
        } else {
            intent.setDataAndType(Uri.parse("file://" + filePathName), "application/vnd.android.package-archive");
        }
    }


    /**
     * Once the permission is granted, installation is retried with the stored task.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        installed();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * Only onVersionNewest is called in this class, on a NOT_NEED_UPDATE event.
     */
    public interface UpdateStatusListener {

        void onUpdateComplete();

        void onVersionNewest();

    }
}
