package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.GelingSoundVersionBean
 */
public class GelingSoundVersionBean extends com.altemex.kar.audio.bean.GelingSoundVersionBean {
}
