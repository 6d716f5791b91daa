/*
 * Mutable description of one download, passed to startDownloadTask and stopDownloadTask: source
 * URL, target directory and file name, expected size and digest.
 */
package com.altemex.uniotaserver.client;

/**
 * 下载任务: the file is saved as saveFilePath + "/" + savefileName and checked against md5.
 */
public class DownLoadTaskInfo {
    private String fileDownloadUrl;
    private String saveFilePath;
    private String savefileName;
    private long fileSize;
    /**
     * MD5Util.generateFileMD5 produces digests as 32 lower-case hex characters.
     */
    private String md5;

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSavefileName() {
        return savefileName;
    }

    public void setSavefileName(String savefileName) {
        this.savefileName = savefileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
