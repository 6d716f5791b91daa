/*
 * Reads an OkHttp response body into a String in one go; an IOException is printed and gives null.
 */
package com.altemex.kar.util;

import java.io.IOException;

import okhttp3.Response;

/**
 * 读取响应内容
 */
public class IOStreamUtils {
    public static String formatResponse(Response response) {
        try {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
