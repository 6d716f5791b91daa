/*
 * Request body asking the gateway to prepare payment of an order, with a pay method and trade
 * type.
 */
package com.pay.altemex.Bean;

/**
 * 支付预订单 (altemex.pay.trade.precreate)
 */
public class PrepayOrderInfo {
    private String orderNo;
    /**
     * Utils.WEIXIN or Utils.ZHIFUBAO.
     */
    private int payType;
    private String tradeType;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
