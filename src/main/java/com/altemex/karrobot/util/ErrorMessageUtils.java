/*
 * Looks up strings through the application instance, so callers need no Context. Only the
 * no-internet code gets its own text.
 */
package com.altemex.karrobot.util;

import android.text.TextUtils;

import com.altemex.kar.base.ApiErrorCode;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.karrobot.application.KarApplication;
import com.fenlator.karrobot.R;

/**
 * 请求出错时给用户看的文字：没有网络时提示检查网络，其他用错误自带的说明，没有说明时"出错了，请稍后再试"
 */
public class ErrorMessageUtils {

    public static String handleErrorCode(ErrorMessage errorMessage) {
        KarApplication context = KarApplication.getInstance();
        if (errorMessage.getCode() == ApiErrorCode.ERROR_NO_INTERNET) {
            return context.getString(R.string.network_unable);
        }
        // isEmpty covers both null and "".
        return TextUtils.isEmpty(errorMessage.getMessage()) ? context.getString(R.string.other_error) : errorMessage.getMessage();
    }
}
