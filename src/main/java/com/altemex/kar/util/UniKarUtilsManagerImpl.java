/*
 * Stores the app key, secret and server time difference in shared preferences and fetches the
 * server timestamp, reporting each step to a client callback. Each operation sends a begin event
 * and, when a client callback is set, an end event. Both pass through the inner callback, which
 * turns them into numeric codes before forwarding. The timestamp request runs asynchronously with
 * the inner callback as its listener. Its result is rewrapped and forwarded, followed by the end
 * event. Nothing reaches the client until setKarCallback has been called.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;

public class UniKarUtilsManagerImpl implements UniKarUtilsManager, UniKarCallback {

    /**
     * When this is null, the setters return at once without storing anything or sending any event.
     */
    private Context mContext;
    private UniKarUtilsSkillcallback uniKarUtilscallback = new UniKarUtilsSkillcallback();
    /**
     * The client's listener. While it is null, events are mapped but dropped and results are not
     * forwarded.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;

    public UniKarUtilsManagerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void getServerTimestamp() {
        returnBeginEvent(TAGEnum.SERVER_TIMESTAMP);
        String url = KarConstants.ACCOUNT_SERVER_DOMAIN + "/timestamp.jsp";
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.SERVER_TIMESTAMP, "", url, uniKarUtilscallback);
    }

    @Override
    public void setTimeDifference(int difference) {
        if (mContext == null) {
            return;
        }
        returnBeginEvent(TAGEnum.TIME_DIFFERENCE);
        SharedPreferencesHelper.setTimeDifference(mContext, difference);
        returnEndEvent(TAGEnum.TIME_DIFFERENCE);
    }

    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void setAppkey(String appkey) {
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(appkey)) {
            return;
        }
        returnBeginEvent(TAGEnum.SET_APPKEY);
        SharedPreferencesHelper.setAppkey(mContext, appkey);
        returnEndEvent(TAGEnum.SET_APPKEY);
    }

    private void returnBeginEvent(TAGEnum tag) {
        KarEvent event = new KarEvent();
        event.setTag(tag);
        // 1: 开始事件
        event.setEventType(1);
        if (uniKarUtilscallback != null) {
            uniKarUtilscallback.onEvent(event);
        }
    }

    private void returnEndEvent(TAGEnum tag) {
        // The end event is sent only when a client callback is registered, while the begin event
        // is always handed to the inner callback.
        if (mCallback != null) {
            KarEvent event = new KarEvent();
            event.setTag(tag);
            // 2: 结束事件
            event.setEventType(2);
            uniKarUtilscallback.onEvent(event);
        }
    }

    @Override
    public void setSecret(String secret) {
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(secret)) {
            return;
        }
        returnBeginEvent(TAGEnum.SET_SECRET);
        SharedPreferencesHelper.setSecret(mContext, secret);
        returnEndEvent(TAGEnum.SET_SECRET);
    }

    private class UniKarUtilsSkillcallback implements UniKarInnerCallback {

        @Override
        public void onEvent(KarEvent event) {
            int asrEventType = event.getEventType();

            // 将开始/结束事件映射为具体的事件码
            switch (asrEventType) {
                // Begin events map to odd codes and end events to the next even code, e.g.
                // SET_APPKEY goes from 1 to 3005 and from 2 to 3006. A tag not listed keeps 1 or
                // 2.
                case 1:
                    TAGEnum tag = event.getTag();
                    switch (tag) {
                        case SERVER_TIMESTAMP:
                            asrEventType = 3001;
                            break;
                        case TIME_DIFFERENCE:
                            asrEventType = 3003;
                            break;
                        case SET_APPKEY:
                            asrEventType = 3005;
                            break;
                        case SET_SECRET:
                            asrEventType = 3007;
                            break;
                    }
                    break;

                case 2:
                    TAGEnum tag1 = event.getTag();
                    switch (tag1) {
                        case SERVER_TIMESTAMP:
                            asrEventType = 3002;
                            break;
                        case TIME_DIFFERENCE:
                            asrEventType = 3004;
                            break;
                        case SET_APPKEY:
                            asrEventType = 3006;
                            break;
                        case SET_SECRET:
                            asrEventType = 3008;
                            break;
                    }
                    break;
            }

            // The event object is changed in place and then forwarded.
            event.setEventType(asrEventType);
            if (mCallback != null) {
                mCallback.onEvent(event);
            }
        }

        @Override
        public void onError(KarError error) {
            if (mCallback != null) {
                mCallback.onError(error);
            }
        }

        @Override
        public void onResult(KarResult result) {

            TAGEnum tag = result.getTag();
            String content = result.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK UniKarUtilsManager innerCallback result = " + content);

            // The original string and tag are copied into a new result object, which is what the
            // client receives.
            KarResult newResult = new KarResult();
            newResult.setOrigResult(content);

            newResult.setTag(tag);
            switch (tag) {
                case SERVER_TIMESTAMP:
                case TIME_DIFFERENCE:
                case SET_APPKEY:
                case SET_SECRET:
                default:
                    break;
            }
            if (mCallback != null) {
                mCallback.onResult(newResult);
                // The end event is sent only after the client has received the result.
                returnEndEvent(tag);
            }
        }
    }


}
