/*
 * Request body for creating one order: how many of which product, and of what product type.
 */
package com.pay.altemex.Bean;

/**
 * 创建订单 (altemex.pay.order.singlecreate)
 */
public class CreateOrderInfo {
    private int number;
    private String productNo;
    /**
     * Utils.PRODUCT_TYPE_ALBUM is the one product type constant given.
     */
    private int productType;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
