/*
 * Defines access to an outside audio catalogue: its categories, the paged albums of a category,
 * keyword audio search, the paged audio of one album and popular search words. Four of the five
 * calls return a list directly. The album-audio query returns nothing and hands its result to a
 * UniKarInnerCallback instead.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;

import java.util.List;

public interface XiMaLaYaManager {
    // 喜马拉雅分类
    List<XiMaLaYaCategoryInfo.ResultBean.ListBean> getCategorysList();

    // 分类下的专辑
    List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> queryAlbumsListByCategorys(int type, String categoryId, int pageSize, int pageIndex);

    // 按关键字搜索音频
    List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> queryAudioListByKeyword(String keyword, int pageSize, int pageIndex);

    // 专辑的音频列表, 结果回调到 callback
    void queryAudioListByAlbumId(String albumId, int pageSize, int pageIndex, int sortType, UniKarInnerCallback callback);

    // 热门搜索词
    List<String> getHotWordList();
}
