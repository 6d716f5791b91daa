/*
 * Describes one audio of a script: script id, index, title, type and format details such as
 * channel, frequency, bitrate and duration. Every field, the numeric ones included, is a String,
 * so callers must parse them before comparing or doing arithmetic.
 */
package com.altemex.kar.bean.kangli;

/**
 * 康力脚本音频
 */
public class KangliAudio {
    private String scriptId;
    private String index;
    private String title;
    private String audioType;
    private String channel;
    private String frequency;
    private String bitrate;
    private String duration;

    public String getScriptId() {
        return scriptId;
    }

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getAudioType() {
        return audioType;
    }

    public String getChannel() {
        return channel;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getDuration() {
        return duration;
    }
}
