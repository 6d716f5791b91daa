/*
 * Models one gateway reply, with an error code and message, an order in result, and a separate
 * channel list. Setters let calling code fill in the method, the error fields and the channels
 * itself.
 */
package com.pay.altemex.Bean;

import java.util.List;

/**
 * 网关回复; method is the request's method, copied in by the client
 */
public class AltemexPayResponse {
    private String method;
    /**
     * Zero means success, which is the test Utils.isSuccess makes.
     */
    private int errorCode;
    private String errorMsg;
    private ResultBean result;
    /**
     * Kept apart from result, so the same reply type can carry either an order or a channel list.
     */
    private List<PayChannel> payChannels;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public List<PayChannel> getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(List<PayChannel> payChannels) {
        this.payChannels = payChannels;
    }

    /**
     * 订单: number, amount, pay type and status (2 已支付); orderInfo is the Alipay order string
     */
    public static class ResultBean {
        private String orderNo;
        /**
         * The amount stays a string as received, and nothing here parses it as a number.
         */
        private String payAmount;
        private String payType;
        /**
         * The status is text, so it has to be compared with the string "2", not the number.
         */
        private String status;
        private String orderInfo;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getPayType() {
            return payType;
        }

        public String getStatus() {
            return status;
        }

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
