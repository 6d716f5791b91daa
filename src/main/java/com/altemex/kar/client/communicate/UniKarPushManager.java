/*
 * Lazily creates one shared UniKarPushManager; the private constructor makes getInstance the only
 * way to get one.
 */
package com.altemex.kar.client.communicate;

import com.altemex.kar.communicate.UniKarPushManagerImpl;

/**
 * 直连通信对外入口，全局唯一
 */
public class UniKarPushManager extends UniKarPushManagerImpl {

    private static UniKarPushManager sInstance;

    private UniKarPushManager() {
    }

    /**
     * synchronized so that two threads making the first call cannot each build an instance.
     */
    public static synchronized UniKarPushManager getInstance() {
        if (sInstance == null) {
            sInstance = new UniKarPushManager();
        }
        return sInstance;
    }
}
