package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.GelingSoundMenuBean
 */
public class GelingSoundMenuBean extends com.altemex.kar.audio.bean.GelingSoundMenuBean {
}
