/*
 * Holds a search type and keyword, which can only be read through the getters.
 */
package com.altemex.karrobot.ui.search;

/**
 * 搜索事件 (EventBus)
 */
public class SearchBean {
    private String type;
    private String keyword;

    public String getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }
}
