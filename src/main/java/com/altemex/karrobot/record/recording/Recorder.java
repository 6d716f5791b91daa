/*
 * Controls one audio capture: startRecording begins it and stopRecording ends it.
 */
package com.altemex.karrobot.record.recording;

/**
 * 录音器
 */
public interface Recorder {

    void startRecording();

    /**
     * 返回时录音文件已写完
     */
    void stopRecording();
}
