/*
 * Forwards a Kar client's `UniKarCallback` notifications to an `IntentCallback` on the UI thread
 * of an attached `Activity`. The caller attaches the activity with `attachView` and sets the
 * callback. Only while both are set do notifications pass through. `detachView` clears both, so
 * later notifications are dropped. Each handler checks attachment before posting, and the posted
 * runnable checks the callback again when it runs.
 */
package com.altemex.karrobot.interfaces.impl;

import android.app.Activity;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.karrobot.interfaces.IntentCallback;

/**
 * 统一封装核心接口处理
 */
public class IntentImpl {
    private Activity mActivity;

    private IntentCallback intentCallback;

    public void setIntentCallback(IntentCallback intentCallback) {
        this.intentCallback = intentCallback;
    }

    /**
     * The object handed to the Kar client. Each of its three methods drops a notification unless
     * an activity and a callback are both present.
     */
    public UniKarCallback uniKarCallback = new UniKarCallback() {
        @Override
        public void onEvent(final KarEvent event) {
            // A local copy, so `runOnUiThread` uses the activity that passed the check even if
            // `detachView` clears the field right afterwards.
            final Activity activity = mActivity;
            if (activity == null || !isViewAttached()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The runnable runs later on the UI thread, where `detachView` may already
                    // have nulled `intentCallback`. A null payload is dropped here too.
                    if (event != null && intentCallback != null) {
                        intentCallback.onEvent(event);
                    }
                }
            });
        }

        @Override
        public void onError(final KarError error) {
            final Activity activity = mActivity;
            if (activity == null || !isViewAttached()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (error != null && intentCallback != null) {
                        intentCallback.onError(error);
                    }
                }
            });
        }

        @Override
        public void onResult(final KarResult result) {
            final Activity activity = mActivity;
            if (activity == null || !isViewAttached()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null && intentCallback != null) {
                        intentCallback.onResult(result);
                    }
                }
            });
        }
    };

    public void attachView(Activity context) {
        this.mActivity = context;
    }

    /**
     * Also clears the callback, which makes `isViewAttached` false and stops any runnable still
     * queued from delivering.
     */
    public void detachView() {
        this.mActivity = null;
        this.intentCallback = null;
    }

    public boolean isViewAttached() {
        return this.mActivity != null && this.intentCallback != null;
    }

}
