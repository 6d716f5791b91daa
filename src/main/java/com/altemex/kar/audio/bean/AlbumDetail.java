/*
 * Read-only album detail. The flag codes are plain ints with no constants here, so callers compare
 * them against the literal values themselves.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 专辑详情 (album/albumDetail); paidContent 1 收费, alreadyPaid 1 已购, role 2 管理员
 */
public class AlbumDetail {
    private String albumId;
    private String albumName;
    private String imgUrl;
    private String briefIntroduction;
    private String priceDisplay;
    /**
     * totalCount and paidCount are separate counts; nothing here checks one against the other.
     */
    private int totalCount;
    private int paidCount;
    private int paidContent;
    private int alreadyPaid;
    private int role;
    /**
     * The introduction arrives as an ordered list of AlbumContentDesBean segments, next to the
     * one-line briefIntroduction.
     */
    private List<AlbumContentDesBean> introductionSegmentList;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPaidCount() {
        return paidCount;
    }

    public int getPaidContent() {
        return paidContent;
    }

    public int getAlreadyPaid() {
        return alreadyPaid;
    }

    public int getRole() {
        return role;
    }

    public List<AlbumContentDesBean> getIntroductionSegmentList() {
        return introductionSegmentList;
    }
}
