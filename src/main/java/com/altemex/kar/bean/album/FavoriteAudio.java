/*
 * Carries one favourited audio's numeric id, name and image URL, read only through getters.
 */
package com.altemex.kar.bean.album;

/**
 * 收藏的音频 (v2/v3 favo/query)
 */
public class FavoriteAudio {
    private long fID;
    private String name;
    private String imgUrl;

    public long getfID() {
        return fID;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
