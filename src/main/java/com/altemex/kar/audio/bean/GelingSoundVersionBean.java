/*
 * Read-only pair of a version id and its name, with no setters.
 */
package com.altemex.kar.audio.bean;

/**
 * 教材版本
 */
public class GelingSoundVersionBean {
    private int versionId;
    private String versionName;

    public int getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }
}
