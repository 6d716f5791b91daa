package com.altemex.kar.callback;

/**
 * 请求回调: the server's code and message with the parsed result, or the failure's message
 */
public interface HttpCallback<T> {
    void onResponse(int code, String message, T data);

    void onError(String message);
}
