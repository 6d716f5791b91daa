package com.altemex.kar.chat.bean;

/**
 * 群聊服务端响应: its returnCode is read from the JSON text itself
 */
public class ChatCommonResponse<T> {
    private T result;

    public T getResult() {
        return result;
    }
}
