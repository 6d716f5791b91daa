/*
 * Holds the list of Audio items found by a search.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 搜索结果 (v2/content/search)
 */
public class SearchResultInfo {
    private List<Audio> result;

    public List<Audio> getResult() {
        return result;
    }
}
