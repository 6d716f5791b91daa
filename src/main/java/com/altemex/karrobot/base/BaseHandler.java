package com.altemex.karrobot.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler on the creating thread's looper that hands every message to its callback. The
 * callback is held weakly, so a pending message does not keep a closed page alive.
 */
public class BaseHandler<T> extends Handler {
    private final WeakReference<BaseHandlerCallBack> mCallBack;

    public BaseHandler(BaseHandlerCallBack callBack) {
        mCallBack = new WeakReference<>(callBack);
    }

    public void sendMessage(T obj, int what) {
        sendMessage(obtainMessage(what, obj));
    }

    @Override
    public void handleMessage(Message msg) {
        BaseHandlerCallBack callBack = mCallBack.get();
        if (callBack != null) {
            callBack.callBack(msg);
        }
    }

    public interface BaseHandlerCallBack {
        void callBack(Message msg);
    }
}
