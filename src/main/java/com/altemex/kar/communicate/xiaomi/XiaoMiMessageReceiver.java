/*
 * Handles Xiaomi push callbacks through a mix-push receiver base class. It logs messages, saves a
 * clicked notification's extras and relaunches the app, and turns the register result into a
 * success or failure call on a listener. The listener sits in a static field, so the one set on
 * the strategy's instance is seen by whichever receiver instance the push SDK invokes. Until it is
 * set, both command callbacks return right after their first log line. Only
 * onReceiveRegisterResult reports the registration outcome, while onCommandResult just logs
 * successful commands.
 */
package com.altemex.kar.communicate.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.altemex.kar.communicate.IRegisterPushListener;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class XiaoMiMessageReceiver extends MiPushMessageReceiver {

    private static final String TAG = "MiMsgPushClient";
    /**
     * Static and shared by every instance. It stays null until setIRegisterPushListener runs on
     * some instance.
     */
    private static IRegisterPushListener mIRegisterPushListener;

    public void setIRegisterPushListener(IRegisterPushListener IRegisterPushListener) {
        mIRegisterPushListener = IRegisterPushListener;
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v("xiaomi", "onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        String log = "onNotificationMessageClicked is called. " + message.toString();
        Log.v("xiaomi", log);

        // The base class handles the click first. The extras are then stored as JSON in shared
        // preferences, and the app's launcher activity is started.
        super.onNotificationMessageClicked(context, message);
        SharedPreferencesHelper.setMiNotificationMessage(context,
                JsonParseUtil.object2Json(message.getExtra()));
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(launchIntent);

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        Log.v("xiaomi", "onNotificationMessageArrived is called. " + message.toString());

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG, "onCommandResult message:" + (message != null ? message.toString() : ""));
        // With no listener, nothing past the first log line runs, even though this method never
        // calls the listener.
        if (null == mIRegisterPushListener) {
            return;
        }
        if (null == message) {
            return;
        }


        String command = message.getCommand();
        List<String> arg = message.getCommandArguments();
        // Missing arguments become null: for arguments ["a"], cmdArg1 is "a" and cmdArg2 is null.
        String cmdArg1 = ((arg != null && arg.size() > 0) ? arg.get(0) : null);
        String cmdArg2 = ((arg != null && arg.size() > 1) ? arg.get(1) : null);

        String log = "";
        // For each known command, a non-zero result code returns without logging. Any other
        // command also returns, so only successful known commands reach the final log.
        if ("register".equals(command)) {
            if (message.getResultCode() != 0L) {
                return;
            }
            // Registration is only logged here. The listener is told in onReceiveRegisterResult.
            log = "init Success mRegId:" + cmdArg1 + ",callBack:";
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() != 0L) {
                return;
            }
            log = "mAlias:" + cmdArg1;
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() != 0L) {
                return;
            }
            log = "mAlias:" + cmdArg1;
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() != 0L) {
                return;
            }
            log = "mTopic:" + cmdArg1;
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() != 0L) {
                return;
            }
            log = "mTopic:" + cmdArg1;
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() != 0L) {
                return;
            }
            log = "mStartTime:" + cmdArg1 + ",mEndTime:" + cmdArg2;
        } else {
            return;
        }
        Log.d(TAG, log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG, "onReceiveRegisterResult message:" + (message != null ? message.toString() : ""));
        if (null == message) {
            return;
        }
        if(null == mIRegisterPushListener){
            return;
        }

        String command = message.getCommand();
        List<String> arg = message.getCommandArguments();
        String cmdArg1 = ((arg != null && arg.size() > 0) ? arg.get(0) : null);
        // A result code of 0 reports success with the brand "xiaomi" and the first argument as the
        // registration id. Any other code reports failure, and non-register commands report
        // nothing.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                if (mIRegisterPushListener != null) {
                    mIRegisterPushListener.registerSuccess("xiaomi", cmdArg1);
                }
                return;
            } else {
                if (mIRegisterPushListener != null) {
                    mIRegisterPushListener.registerFailed();
                }
            }
        } else {
            message.getReason();
        }

    }

    /**
     * Puts a space before and after each element: {"a","b"} gives " a b ", and an empty array
     * gives " ". A null array throws.
     */
    public String arrayToString(String[] reg) {
        String result = " ";
        for (String login : reg)
            result += login + " ";
        return result;
    }
}
