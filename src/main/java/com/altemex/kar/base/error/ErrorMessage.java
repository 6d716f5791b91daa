package com.altemex.kar.base.error;

/**
 * 请求失败信息: a code of ApiErrorCode and the reason
 */
public class ErrorMessage {
    private int code;
    private String message;

    public ErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
