/*
 * Holds one entry of a play list as plain fields with getters and setters. toAudio builds a new
 * Audio from part of those fields for code that works with Audio objects.
 */
package com.altemex.kar.bean.album;

public class PlayListAudio {
    private String imgUrl;
    private int dataSource;
    private int index;
    private long id;
    private String name;
    private String artist;
    private String fa;
    private long durationTime;
    private long adTime;
    private long sampleFre;
    private int bitrate;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getFa() {
        return fa;
    }

    public void setFa(String fa) {
        this.fa = fa;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public long getAdTime() {
        return adTime;
    }

    public void setAdTime(long adTime) {
        this.adTime = adTime;
    }

    public long getSampleFre() {
        return sampleFre;
    }

    public void setSampleFre(long sampleFre) {
        this.sampleFre = sampleFre;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Each call returns a fresh Audio, so changing it later does not touch this entry. Only seven
     * fields carry over. The fields fa, adTime, sampleFre and bitrate are not passed on.
     */
    public Audio toAudio() {
        Audio audio = new Audio();

        audio.setIndex(this.index);
        // Three fields change name on the way: id becomes audioId, name becomes title, and
        // durationTime becomes duration. The other four keep the same names.
        audio.setAudioId(this.id);
        audio.setTitle(this.name);
        audio.setArtist(this.artist);
        audio.setDataSource(this.dataSource);
        audio.setImgUrl(this.imgUrl);
        audio.setDuration(this.durationTime);
        return audio;
    }
}
