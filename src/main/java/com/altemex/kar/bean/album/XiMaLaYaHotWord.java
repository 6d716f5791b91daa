package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.XiMaLaYaHotWord
 */
public class XiMaLaYaHotWord extends com.altemex.kar.audio.bean.XiMaLaYaHotWord {
}
