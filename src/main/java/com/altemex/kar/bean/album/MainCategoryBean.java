/*
 * Carries one tag or category item: its links, album id, paid flag, depth and position. Only id
 * and type have setters, so those two are the fields that can be filled in after parsing. Every
 * other field is set only when the reply is deserialized. It is Serializable, so an item can be
 * passed around whole.
 */
package com.altemex.kar.bean.album;

import java.io.Serializable;

/**
 * 标签/分类 (v3/content/queryTagList 的条目); depth 决定点击后的去向. id 和 type 是本地缓存表
 * MAIN_CATEGORY_BEAN 的主键和所属请求类型 (banner, category)
 */
public class MainCategoryBean implements Serializable {
    /**
     * This is a boxed Long, so it can stay null until a table key is assigned.
     */
    private Long id;
    private String type;
    private String name;
    private String uri;
    private String squareUri;
    private String webUri;
    /**
     * This is a primitive, so an item with no album reads 0 here rather than null.
     */
    private long albumId;
    private int paidContent;
    private int depth;
    private int position;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getSquareUri() {
        return squareUri;
    }

    public String getWebUri() {
        return webUri;
    }

    public long getAlbumId() {
        return albumId;
    }

    public int getPaidContent() {
        return paidContent;
    }

    public int getDepth() {
        return depth;
    }

    public int getPosition() {
        return position;
    }
}
