/*
 * Holds one page of FAQ items together with the total page count, which is used for paging.
 */
package com.altemex.kar.bean.faq;

import java.util.List;

/**
 * 问答分页
 */
public class FAQBeans {
    private int totalPage;
    private List<FAQBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<FAQBean> getList() {
        return list;
    }
}
