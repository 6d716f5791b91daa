/*
 * Toasts the server's error text with the application context, or the generic other_error string
 * when the text is null or empty.
 */
package com.altemex.karrobot.util;

import android.text.TextUtils;

import com.altemex.kar.client.KarError;
import com.altemex.karrobot.application.KarApplication;
import com.fenlator.karrobot.R;

/**
 * 服务器返回的错误提示
 */
public class HandleErrorCodeUtils {

    public static void showSeverErrorView(KarError error) {
        KarApplication context = KarApplication.getInstance();
        String message = error.getErrorMsg();
        Toaster.showShortToast(context, TextUtils.isEmpty(message) ? context.getString(R.string.other_error) : message);
    }
}
