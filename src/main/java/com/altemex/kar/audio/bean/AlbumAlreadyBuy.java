/*
 * Wraps the purchased albums as a list of AlbumDetail behind a getter.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 已购专辑 (contentPay/paidAlbumList)
 */
public class AlbumAlreadyBuy {
    private List<AlbumDetail> albumList;

    public List<AlbumDetail> getAlbumList() {
        return albumList;
    }
}
