/*
 * Audio item that the content, search and play-list replies share. KarAudioManager also builds it
 * by hand, for favorites setting only the id, title and image, so every other field keeps its
 * default there. It is Serializable, so one item can pass through Java serialization whole.
 */
package com.altemex.kar.audio.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 音频
 */
public class Audio implements Serializable {
    /**
     * 内容接口的音频条目用短键: fid, n, c, ds.
     */
    @SerializedName("fid")
    private long audioId;
    /**
     * Gson reads and writes these fields only under the annotated keys. Renaming a Java field
     * leaves the JSON unchanged, but editing an annotation changes the wire format.
     */
    @SerializedName("n")
    private String title;
    @SerializedName("c")
    private int playTimes;
    @SerializedName("ds")
    private int dataSource;
    /**
     * Fields without an annotation use their own names as JSON keys.
     */
    private String imgUrl;
    private String artist;
    private long albumId;
    private int index;
    private long duration;
    private String url;
    /**
     * paidContent, audition and alreadyPaid have only getters and stay 0 unless parsing fills
     * them.
     */
    private int paidContent;
    private int audition;
    private int alreadyPaid;
    private String dateSource; // 来源图标地址, not the dataSource id

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public int getPaidContent() {
        return paidContent;
    }

    public int getAudition() {
        return audition;
    }

    public int getAlreadyPaid() {
        return alreadyPaid;
    }

    public String getDateSource() {
        return dateSource;
    }
}
