/*
 * Gson fills these fields by reflection, so the field names must match the JSON keys; there are
 * only getters.
 */
package com.altemex.karrobot.util;

/**
 * The update description (hahaRobot.json), read with Gson: buildVersion, version, description,
 * downLoadUrl, md5, forceUpdate.
 */
public class UpdateConfig {
    /**
     * A key missing from the JSON leaves its field at the default, 0, null or false.
     */
    private int buildVersion;
    private String version;
    private String description;
    private String downLoadUrl;
    /**
     * Stored as given in the JSON; nothing in this class checks it.
     */
    private String md5;
    private boolean forceUpdate;

    public int getBuildVersion() {
        return buildVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
