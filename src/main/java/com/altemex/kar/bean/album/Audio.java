package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.Audio
 */
public class Audio extends com.altemex.kar.audio.bean.Audio {
}
