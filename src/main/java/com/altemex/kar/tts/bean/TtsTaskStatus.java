package com.altemex.kar.tts.bean;

/**
 * The same bean as com.altemex.kar.bean.tts.TtsTaskStatus
 */
public class TtsTaskStatus extends com.altemex.kar.bean.tts.TtsTaskStatus {
}
