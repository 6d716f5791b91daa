package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.manager.GelingSoundSemesterBean
 */
public class GelingSoundSemesterBean extends com.altemex.kar.audio.manager.GelingSoundSemesterBean {
}
