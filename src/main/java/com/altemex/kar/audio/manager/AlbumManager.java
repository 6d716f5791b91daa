/*
 * Declares the album operations: listing albums by category name, by album type or by a
 * category/type section, keyword search, album detail, a paged list of bought albums, and a
 * purchase request returning the raw response wrapper.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.bean.AlbumAlreadyBuy;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.device.bean.KarResponseInfo;

import java.util.List;

public interface AlbumManager {

    /**
     * Has a single value; KarAlbumManager turns BANNER into the request type "banner".
     */
    enum AlbumType{
        BANNER
    }

    // 根据分类名称获取专辑
    List<Album> queryAlbumListByCategoryName(String categoryName);

    List<Album> queryAlbumListByAlbumType(AlbumType type);

    List<Album> queryAlbumListBySectionInfo(String category, String type);

    List<Audio> querySearchList(String keyword, int pageSize, int pageIndex);

    AlbumDetail queryAlbumContent(String albumId);

    AlbumAlreadyBuy queryAlbumContentAlreadyBuy(int pageIndex, int pageSize);

    KarResponseInfo requestBuyAlbum(String albumId, String payWay);

}
