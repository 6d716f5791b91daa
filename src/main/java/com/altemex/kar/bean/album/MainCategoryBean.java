package com.altemex.kar.bean.album;

import java.io.Serializable;

/**
 * 标签/分类 (v3/content/queryTagList 的条目); depth 决定点击后的去向
 */
public class MainCategoryBean implements Serializable {
    private String name;
    private String uri;
    private String squareUri;
    private String webUri;
    private long albumId;
    private int paidContent;
    private int depth;
    private int position;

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
