package com.altemex.vui.lib.basics.utils;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A Handler on the creating thread's looper. While paused, each message or posted Runnable is
 * kept (when storeMessage says so) or dropped, and resume() sends the kept ones again in order.
 */
public class PausedHandler extends Handler {
    private final List<Message> mQueue = new ArrayList<>();
    private boolean mPaused;

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        while (!mQueue.isEmpty()) {
            sendMessage(mQueue.remove(0));
        }
    }

    protected boolean storeMessage(Message message) {
        return true;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (!mPaused) {
            super.dispatchMessage(msg);
        } else if (storeMessage(msg)) {
            // The looper recycles msg after this call, so a copy is kept.
            mQueue.add(Message.obtain(msg));
        }
    }
}
