package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.Section
 */
public class Section extends com.altemex.kar.audio.bean.Section {
}
