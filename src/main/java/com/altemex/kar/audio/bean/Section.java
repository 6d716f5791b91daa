/*
 * Home-page section with its albums in display order.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 首页版块 (v3/content/querySections); list 是版块的专辑
 */
public class Section {
    private String name;
    private String type;
    private String headerText;
    /**
     * sectionType is an Integer, so it can be null when missing, whereas columns and position are
     * ints that default to 0.
     */
    private Integer sectionType;
    private int columns;
    private int position;
    private List<Album> list;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getHeaderText() {
        return headerText;
    }

    public Integer getSectionType() {
        return sectionType;
    }

    public int getColumns() {
        return columns;
    }

    public int getPosition() {
        return position;
    }

    public List<Album> getList() {
        return list;
    }
}
