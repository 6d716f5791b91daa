/*
 * Request body that names a single order by its number.
 */
package com.pay.altemex.Bean;

/**
 * 按订单号的请求
 */
public class OrderInfo {
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
