/*
 * Location of a finished download. toJsonString writes both fields through Gson under their field
 * names, for example {"saveFilePath":"/sdcard/ota","saveFileName":"fw.bin"}, and leaves out any
 * null field.
 */
package com.altemex.uniotaserver.client;

import com.google.gson.Gson;

/**
 * 下载完成: where the file was saved
 */
public class DownLoadTaskInfoResult {
    private String saveFilePath;
    private String saveFileName;

    public DownLoadTaskInfoResult(String saveFilePath, String saveFileName) {
        this.saveFilePath = saveFilePath;
        this.saveFileName = saveFileName;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
