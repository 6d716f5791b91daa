/*
 * Holds the order reply's error code as a string, readable only.
 */
package com.altemex.kar.device.bean;

/**
 * 指令下发结果
 */
public class KarOrderResponse {
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
