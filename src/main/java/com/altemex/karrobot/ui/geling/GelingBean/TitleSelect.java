/*
 * Holds a grade, version and semester id triple, set together by the constructor and changeable
 * one at a time through setters with no range checks.
 */
package com.altemex.karrobot.ui.geling.GelingBean;

public class TitleSelect {

    private int gradID;
    private int versionId;
    private int semesterId;

    /**
     * There is no no-argument constructor, so each instance starts with all three ids supplied.
     */
    public TitleSelect(int gradID, int versionId, int semesterId) {
        this.gradID = gradID;
        this.versionId = versionId;
        this.semesterId = semesterId;
    }

    public int getGradID() {
        return gradID;
    }

    public void setGradID(int gradID) {
        this.gradID = gradID;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public int getSemesterId() {
        return semesterId;
    }

    public void setSemesterId(int semesterId) {
        this.semesterId = semesterId;
    }
}
