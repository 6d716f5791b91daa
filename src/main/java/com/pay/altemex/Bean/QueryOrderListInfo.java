/*
 * Request body for one page of orders in a given status, chosen by page number and page size.
 */
package com.pay.altemex.Bean;

/**
 * 订单列表 (altemex.pay.order.querylist)
 */
public class QueryOrderListInfo {
    private int status;
    private int pageNum;
    private int pageSize;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
