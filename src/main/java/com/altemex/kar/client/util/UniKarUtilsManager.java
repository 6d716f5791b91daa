package com.altemex.kar.client.util;

import android.content.Context;

import com.altemex.kar.util.UniKarUtilsManagerImpl;

/**
 * 工具管理: server clock, appkey and secret
 */
public class UniKarUtilsManager extends UniKarUtilsManagerImpl {
    public UniKarUtilsManager(Context context) {
        super(context);
    }
}
