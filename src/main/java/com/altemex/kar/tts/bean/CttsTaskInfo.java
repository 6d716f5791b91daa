package com.altemex.kar.tts.bean;

/**
 * The same bean as com.altemex.kar.bean.tts.CttsTaskInfo
 */
public class CttsTaskInfo extends com.altemex.kar.bean.tts.CttsTaskInfo {
}
