/*
 * Wraps the hot-word reply as a list of plain strings under data.
 */
package com.altemex.kar.bean.album;

import java.util.List;

/**
 * 热词 (v1/hotword/findTop 的结果)
 */
public class HotWordsResult {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
