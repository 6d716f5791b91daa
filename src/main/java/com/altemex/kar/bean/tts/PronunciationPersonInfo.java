package com.altemex.kar.bean.tts;

/**
 * The same bean as com.altemex.kar.tts.bean.PronunciationPersonInfo
 */
public class PronunciationPersonInfo extends com.altemex.kar.tts.bean.PronunciationPersonInfo {
}
