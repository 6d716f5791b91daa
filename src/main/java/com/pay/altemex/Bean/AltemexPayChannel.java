/*
 * Carries the gateway's answer to a pay channel query: an error code, its message and the channels
 * offered.
 */
package com.pay.altemex.Bean;

import java.util.List;

/**
 * 支付渠道查询的回复 (altemex.pay.paychannel.query)
 */
public class AltemexPayChannel {
    private int errorCode;
    private String errorMsg;
    private List<PayChannel> result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<PayChannel> getResult() {
        return result;
    }
}
