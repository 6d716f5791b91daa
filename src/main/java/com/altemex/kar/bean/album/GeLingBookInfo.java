package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.GeLingBookInfo
 */
public class GeLingBookInfo extends com.altemex.kar.audio.bean.GeLingBookInfo {
}
