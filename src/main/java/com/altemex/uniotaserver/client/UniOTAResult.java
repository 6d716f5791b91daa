/*
 * Mutable container for a version-check outcome or a download outcome. The two fields are
 * independent and start as null, and nothing here stops both or neither from being set.
 */
package com.altemex.uniotaserver.client;

/**
 * OTA 结果: a version check or a finished download
 */
public class UniOTAResult {
    private VersionInfoResult versionInfoResult;
    private DownLoadTaskInfoResult taskInfoResult;

    public VersionInfoResult getVersionInfoResult() {
        return versionInfoResult;
    }

    public void setVersionInfoResult(VersionInfoResult versionInfoResult) {
        this.versionInfoResult = versionInfoResult;
    }

    public DownLoadTaskInfoResult getTaskInfoResult() {
        return taskInfoResult;
    }

    public void setTaskInfoResult(DownLoadTaskInfoResult taskInfoResult) {
        this.taskInfoResult = taskInfoResult;
    }
}
