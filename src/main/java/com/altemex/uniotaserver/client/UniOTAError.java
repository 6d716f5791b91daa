/*
 * Error report with a code, message and time; toJsonString writes it through Gson with field names
 * as keys, and UniOTAErrorCode turns the code into text.
 */
package com.altemex.uniotaserver.client;

import com.google.gson.Gson;

/**
 * OTA 错误
 */
public class UniOTAError {
    private int errorCode;
    private String errorMsg;
    private long time;

    public UniOTAError(int errorCode, String errorMsg, long time) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.time = time;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
