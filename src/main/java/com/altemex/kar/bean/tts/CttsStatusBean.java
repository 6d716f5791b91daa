package com.altemex.kar.bean.tts;

/**
 * The same bean as com.altemex.kar.tts.bean.CttsStatusBean
 */
public class CttsStatusBean extends com.altemex.kar.tts.bean.CttsStatusBean {
}
