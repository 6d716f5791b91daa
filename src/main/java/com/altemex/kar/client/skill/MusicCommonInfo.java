/*
 * Favorite item that MusicSkillParams carries through setMusicCommonInfo; name, type, fID and
 * userType can be read back, while uid and folderID can only be set here.
 */
package com.altemex.kar.client.skill;

/**
 * 收藏信息 (favoInfo)
 */
public class MusicCommonInfo {
    private String name;
    private String type;
    /**
     * fID is a long, unlike the int folderID, so ids beyond the int range survive.
     */
    private long fID;
    private int userType;
    private String uid;
    private int folderID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getfID() {
        return fID;
    }

    public void setfID(long fID) {
        this.fID = fID;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFolderID(int folderID) {
        this.folderID = folderID;
    }
}
