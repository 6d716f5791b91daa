/*
 * Read-only holder of a merge push; status and taskId have getters only.
 */
package com.altemex.tts;

/**
 * TTS音色合成结果推送(id 1013)
 */
public class TTSMergeBean {

    private int status;
    private String taskId;

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }
}
