/*
 * Version-check answer that is passed on to the listener. Gson writes the fields under their
 * lower-case names, for example {"returncode":1,"version":"2.0",...}.
 */
package com.altemex.uniotaserver.client;

import com.google.gson.Gson;

/**
 * 版本检查结果: returncode 0 = newest, 1 = a newer version; JSON keys are lower case.
 */
public class VersionInfoResult {
    private int costtime;
    private String message;
    private int returncode;
    private String downloadurl;
    private long filesize;
    private String version;
    private String md5;
    private String releasenote;
    private String updatetype;

    /**
     * The camelCase parameters are stored in lower-case fields. returnCode is an Integer that gets
     * unboxed, so a null value throws NullPointerException.
     */
    public VersionInfoResult(int costTime, String message, Integer returnCode, String downloadUrl, long fileSize,
                             String version, String md5, String releaseNote, String updateType) {
        this.costtime = costTime;
        this.message = message;
        this.returncode = returnCode;
        this.downloadurl = downloadUrl;
        this.filesize = fileSize;
        this.version = version;
        this.md5 = md5;
        this.releasenote = releaseNote;
        this.updatetype = updateType;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
