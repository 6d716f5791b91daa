package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.GelingSoundBooks
 */
public class GelingSoundBooks extends com.altemex.kar.audio.bean.GelingSoundBooks {
}
