package com.altemex.kar.tts.bean;

/**
 * The same bean as com.altemex.kar.bean.tts.PronunciationListInfo
 */
public class PronunciationListInfo extends com.altemex.kar.bean.tts.PronunciationListInfo {
}
