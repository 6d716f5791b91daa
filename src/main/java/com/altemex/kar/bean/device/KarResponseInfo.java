package com.altemex.kar.bean.device;

/**
 * 服务端响应: errorCode 0 on success, message, the result, and the kar account where a reply
 * carries one (user/login/getka).
 */
public class KarResponseInfo<T> {
    private int errorCode;
    private String message;
    private T result;
    private int account;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getAccount() {
        return account;
    }
}
