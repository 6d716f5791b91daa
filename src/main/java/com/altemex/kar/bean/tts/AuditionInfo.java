package com.altemex.kar.bean.tts;

/**
 * The same bean as com.altemex.kar.tts.bean.AuditionInfo
 */
public class AuditionInfo extends com.altemex.kar.tts.bean.AuditionInfo {
}
