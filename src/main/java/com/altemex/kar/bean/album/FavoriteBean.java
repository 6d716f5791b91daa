/*
 * Carries one favourites folder: its int id, display name and picture URL, with getters only.
 */
package com.altemex.kar.bean.album;

/**
 * 收藏夹 (v1/favo/folder/query)
 */
public class FavoriteBean {
    private int folderID;
    private String name;
    private String pictureUrl;

    public int getFolderID() {
        return folderID;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
