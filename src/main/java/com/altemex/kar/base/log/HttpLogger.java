/*
 * Writes each line from the OkHttp logging interceptor to Logcat at debug level, under one fixed
 * tag.
 */
package com.altemex.kar.base.log;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Retrofit 请求日志
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("HttpLogger", message);
    }
}
