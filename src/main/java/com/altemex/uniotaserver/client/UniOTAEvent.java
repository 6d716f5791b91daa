/*
 * Event record passed to onEvent with its type and time. toJsonString writes event, time, fileSize
 * and downloadFileSize through Gson, with the enum as its name.
 */
package com.altemex.uniotaserver.client;

import com.google.gson.Gson;

/**
 * OTA 事件; a progress event carries the file size and the bytes downloaded so far.
 */
public class UniOTAEvent {

    public enum Event {
        NOT_NEED_UPDATE, NEED_UPDATE, START_DOWNLOAD, RESUME_DOWNLOAD, DOWNLOAD_PROGRESS, PAUSE_DOWNLOAD,
        END_DOWNLOAD, ALREADY_DOWNLOAD
    }

    private Event event;
    private long time;
    private long fileSize;
    private long downloadFileSize;

    /**
     * Used for non-progress events; both size fields stay 0.
     */
    public UniOTAEvent(Event event, long time) {
        this.event = event;
        this.time = time;
    }

    /**
     * Used for progress events; for example, a fileSize of 1000 with a downloadFileSize of 250
     * means a quarter is done.
     */
    public UniOTAEvent(Event event, long time, long fileSize, long downloadFileSize) {
        this(event, time);
        this.fileSize = fileSize;
        this.downloadFileSize = downloadFileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadFileSize() {
        return downloadFileSize;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
