package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.AlbumAlreadyBuy
 */
public class AlbumAlreadyBuy extends com.altemex.kar.audio.bean.AlbumAlreadyBuy {
}
