package com.altemex.karrobot.ui.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * 初始化聊天SDK (once per process)
 */
public class EaseUI {

    private static EaseUI instance;
    private boolean sdkInited = false;

    private EaseUI() {
    }

    public synchronized static EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * @return true once the SDK is initialised (also when it already was)
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (!sdkInited) {
            EMClient.getInstance().init(context, options);
            sdkInited = true;
        }
        return true;
    }
}
