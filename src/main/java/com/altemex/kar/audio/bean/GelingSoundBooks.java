/*
 * One page of GelingSoundBook entries; total is kept as given and is not checked against the list.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 教材目录的一页 (v1/content/gl/materialCatelog)
 */
public class GelingSoundBooks {
    private int total;
    private List<GelingSoundBook> list;

    public int getTotal() {
        return total;
    }

    public List<GelingSoundBook> getList() {
        return list;
    }
}
