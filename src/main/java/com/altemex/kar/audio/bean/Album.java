/*
 * Read-only album entry whose fields are exposed only through getters. Its albumId is a long,
 * while AlbumDetail holds its albumId as a String, so matching the two needs a conversion.
 */
package com.altemex.kar.audio.bean;

/**
 * 专辑 (v3/content/queryTagList 的条目)
 */
public class Album {
    private long albumId;
    private String albumName;
    private String displayName;
    private String imgUrl;
    private String squareImgUrl;
    private int paidContent;
    private int counter;
    private int depth;
    /**
     * position and depth are read as given; nothing here orders entries by them.
     */
    private int position;

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSquareImgUrl() {
        return squareImgUrl;
    }

    public int getPaidContent() {
        return paidContent;
    }

    public int getCounter() {
        return counter;
    }

    public int getDepth() {
        return depth;
    }

    public int getPosition() {
        return position;
    }
}
