package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.AlbumDetail
 */
public class AlbumDetail extends com.altemex.kar.audio.bean.AlbumDetail {
}
