/*
 * Receives Huawei push SDK events and turns each into an Intent, which it delivers synchronously
 * to every IPushCallback in one static list. A token goes out under ACTION_TOKEN, with the token
 * in an extra of the same name. Every other event, and a log copy of the token, goes out as
 * ACTION_UPDATEUI with a log text.
 */
package com.altemex.kar.communicate.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.netease.nimlib.sdk.mixpush.HWPushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>华为推送接收
 */
public class HuaweiPushRevicer extends HWPushMessageReceiver {

	public static final String TAG = "HuaweiPushRevicer";
	public static final String ACTION_UPDATEUI = "action.updateUI";
	public static final String ACTION_TOKEN = "action.updateToken";

	/**
	 * Static, so every receiver instance delivers to the same callbacks. Duplicates are allowed,
	 * and unregistering removes only the first match.
	 */
	private static List<IPushCallback> pushCallbacks = new ArrayList<>();
	private static final Object CALLBACK_LOCK = new Object();

	@Override
	public void onToken(Context context, String token, Bundle extras) {
		String belongId = extras.getString("belongId");
		Intent intent = new Intent();
		intent.setAction(ACTION_TOKEN);
		intent.putExtra(ACTION_TOKEN, token);
		// The token Intent is sent before its log Intent, so callbacks see the token first.
		callBack(intent);
		Intent intent2 = new Intent();
		intent2.setAction(ACTION_UPDATEUI);
		intent2.putExtra("log", "belongId is:" + belongId + " Token is:" + token);
		callBack(intent2);
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {

		try {
			// Both the decoded text and a decoding failure are reported only as a log Intent, and
			// the method returns false either way.
			String content = new String(msg, "UTF-8");
			Intent intent = new Intent();
			intent.setAction(ACTION_UPDATEUI);
			intent.putExtra("log", "Receive a push pass message with the message:" + content);
			callBack(intent);
		} catch (Exception e) {
			Intent intent = new Intent();
			intent.setAction(ACTION_UPDATEUI);
			intent.putExtra("log", "Receive push pass message, exception:" + e.getMessage());
			callBack(intent);
		}
		return false;
	}

	@Override
	public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
		Intent intentUi = new Intent();

		intentUi.setAction(ACTION_UPDATEUI);
		int notifyId = 0;
		if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
			// pushNotifyId is read only for opened notifications or button clicks. The default 0
			// skips the cancel, and every other event logs notifyId:0.
			notifyId = extras.getInt("pushNotifyId", 0);
			if (0 != notifyId) {
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(notifyId);
			}

		}
		String content = extras.getString("pushMsg");
		intentUi.putExtra("log", "Received event,notifyId:" + notifyId + " msg:" + content);
		Log.d("huweiTag","message:"+content);
		callBack(intentUi);
		super.onEvent(context, event, extras);
	}

	@Override
	public void onPushState(Context context, boolean pushState) {
		Intent intent = new Intent();
		intent.setAction(ACTION_UPDATEUI);
		intent.putExtra("log", "The Push connection status is:" + pushState);
		callBack(intent);
	}

	public static void registerPushCallback(IPushCallback callback) {
		synchronized (CALLBACK_LOCK) {
			pushCallbacks.add(callback);
		}
	}

	public static void unRegisterPushCallback(IPushCallback callback) {
		synchronized (CALLBACK_LOCK) {
			pushCallbacks.remove(callback);
		}
	}

	private static void callBack(Intent intent) {
		synchronized (CALLBACK_LOCK) {
			// Callbacks run on the calling thread while the lock is held, so registering from
			// another thread waits until delivery finishes. Null entries are skipped.
			for (IPushCallback callback : pushCallbacks) {
				if (callback != null) {
					callback.onReceive(intent);
				}
			}
		}
	}

	public interface IPushCallback {
		void onReceive(Intent intent);
	}
}
