/*
 * Gathers the arguments of the music requests in one object: content type and category, album
 * choice and paging, playback position and command, favorite info and the target device.
 */
package com.altemex.kar.client.skill;

/**
 * 音乐技能请求参数
 */
public class MusicSkillParams {
    private String contentType;
    private String category;
    private String deviceAppkey;
    private String deviceUdid;
    private String albumName;
    private String albumType;
    private String albumId;
    /**
     * pageIndex, pageSize, playId and favoriteSize have only getters, so they read 0 unless a
     * mapper writes the fields directly.
     */
    private int pageIndex;
    private int pageSize;
    private long playId;
    /**
     * jumpIndex is settable, unlike pageIndex and playId.
     */
    private int jumpIndex;
    private int favoriteSize;
    /**
     * Holds the enum constant; its getCommand string, such as "6" for PAUSE, is the player command
     * value, not the constant name.
     */
    private MusicCommadEnum command;
    /**
     * Stored by reference, so later edits to the same MusicCommonInfo show through this object.
     */
    private MusicCommonInfo musicCommonInfo;

    public String getContentType() {
        return contentType;
    }

    public String getCategory() {
        return category;
    }

    public String getDeviceAppkey() {
        return deviceAppkey;
    }

    public void setDeviceAppkey(String deviceAppkey) {
        this.deviceAppkey = deviceAppkey;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumType() {
        return albumType;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getPlayId() {
        return playId;
    }

    public int getJumpIndex() {
        return jumpIndex;
    }

    public void setJumpIndex(int jumpIndex) {
        this.jumpIndex = jumpIndex;
    }

    public int getFavoriteSize() {
        return favoriteSize;
    }

    public MusicCommadEnum getCommand() {
        return command;
    }

    public MusicCommonInfo getMusicCommonInfo() {
        return musicCommonInfo;
    }

    public void setMusicCommonInfo(MusicCommonInfo musicCommonInfo) {
        this.musicCommonInfo = musicCommonInfo;
    }
}
