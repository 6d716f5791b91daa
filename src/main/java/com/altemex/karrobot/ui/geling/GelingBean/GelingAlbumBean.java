/*
 * Mutable holder for one album entry: string, int and long fields, each exposed through a plain
 * getter and setter with no checks, so any value, including a null string, is stored as given.
 */
package com.altemex.karrobot.ui.geling.GelingBean;

public class GelingAlbumBean {
    String n;
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    String imgUrl;
    String artist;
    int c;
    int ds;
    /**
     * Kept as a long, so values beyond the int range fit without overflow.
     */
    long fid;

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }
}
