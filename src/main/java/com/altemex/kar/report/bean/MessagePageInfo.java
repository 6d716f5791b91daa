/*
 * One page of messages: its page number, the page total and the MessageRecord list, which is null
 * when absent.
 */
package com.altemex.kar.report.bean;

import java.util.List;

/**
 * 消息分页
 */
public class MessagePageInfo {
    private int currentPage;
    private int pageCount;
    private List<MessageRecord> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<MessageRecord> getRecords() {
        return records;
    }
}
