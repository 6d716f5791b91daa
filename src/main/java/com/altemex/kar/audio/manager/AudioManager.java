package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.device.bean.KarResponseInfo;

import java.util.List;
import java.util.Map;

/**
 * Return codes differ between methods. The playback controls document 0 as success, while volumeUp
 * and volumeDown document 0 as failure. Check each method's own contract before treating a result
 * as an error. The two deleteRecentSearch overloads differ only in the isOne flag. queryDataSource
 * returns a map whose key is the playing position and whose value is the list as JSON. Several
 * queries take albumName and audioName together to identify the current audio. playAudioV2 returns
 * the full response wrapper, while playAudio returns an int code.
 */
public interface AudioManager {

    /**
     * 调用该接口会播放音频列表中的当前音频，如果当前音频正在播放，
     * 就会暂停播放。
     *
     * @return 0表示操作成功，其它表示失败
     */
    int resume();

    /**
     * 调用该接口会暂停当前播放的音频，如果当前有音频正在播放。
     *
     * @return 0表示操作成功，其它表示失败
     */
    int pause();

    /**
     * 调用该接口会播放前一首音频
     *
     * @return 0表示操作成功，其它表示失败
     */
    int playPre();

    /**
     * 调用该接口会播放下一首音频
     *
     * @return 0表示操作成功，其它表示失败
     */
    int playNext();

    /**
     * 跳转到某一首切换
     *
     * @return
     */
    int jumpToPlay(int index);

    /**
     * 调用该接口会增加音量
     *
     * @return 0表示表示失败
     */
    int volumeUp();

    /**
     * 调用该接口会减少音量
     *
     * @return 0表示表示失败
     */
    int volumeDown();

    /**
     * 根据分类，获取音频列表数据
     *
     * @param category 分类
     * @param type     类型
     * @return 音频列表数据
     */
    List<Audio> getHotList(String category, String type);

    /**
     * 根据搜索关键字，获取对应的搜索音频列表数据
     *
     * @param keyword 关键字
     * @return 搜索音频列表数据
     */
    List<Audio> getSearchList(String keyword, int pageSize, int pageIndex);

    /**
     * 根据专辑id，获取相应音频详细信息
     *
     * @param albumId 专辑id
     * @return 音频详细信息
     */
    Audio getAudioDetailInfo(long albumId);

    /**
     * 查询音频列表及当前播放音频在列表中的位置
     *
     * @return Map<Integer,String> key为position,value为音频列表json
     */
    Map<Integer, String> queryDataSource();

    /**
     * 根据专辑Id以及当前播放的第几页，分页查询音频列表
     *
     * @param albumId   专辑Id
     * @param pageIndex 播放的当前页
     * @param pageSize  每页的数据量
     * @return
     */
    List<Audio> queryAudioList(long albumId, int pageIndex, int pageSize);

    /***
     * 从歌曲列表中按照category分类，查询出相同category的歌曲列表
     * @param type
     * @param albumArtist
     * @param category
     * @return
     */
    List<Audio> queryAudioListByType(int type, String albumArtist, String category);

    /***
     * 根据中文名/英文名
     * 专辑名称
     * @return
     */
    List<Audio> queryAudioListByAlbumName(long albumId);


    /**
     * 查询最近搜索
     *
     * @param pageSize
     * @param pageIndex
     * @return
     */
    List<String> queryRecentSearch(int pageSize, int pageIndex);

    /**
     * 删除最近搜索
     *
     * @param keyword
     */
    int deleteRecentSearch(String keyword, boolean isOne);


    /**
     * 删除最近搜索条目
     *
     * @param keyword
     */
    int deleteRecentSearch(String keyword);

    /**
     * 获取热搜词
     *
     * @param limit
     * @return
     */
    List<String> getHotWords(int limit);


    /***
     * 根据albumName, audioName
     * 查询当前播放列表，如果收藏列表为空,当前播放列表为历史列表,否则为收藏列表
     *
     * @param albumName 专辑中文名称
     * @param audioName 专辑英文名称
     * @return
     */
    List<Audio> queryCurrentPlayList(String albumName, String audioName);


    /***
     * 根据albumName, audioName
     * 查询当前收藏列表
     *
     * @return
     */
    List<Audio> queryFavoriteAudioList(String albumName, String audioName);


    /**
     * 根据音频ID，设置音频是否收藏
     *
     * @param isFavorite 是否收藏的标识
     * @return
     */
    KarResponseInfo setFavorite(Audio audio, boolean isFavorite);

    /***
     * 查询当前播放音频是否收藏
     * @param albumName 专辑中文名称
     * @param audioName 专辑英文名称
     * @return
     */
    boolean isFavorite(String albumName, String audioName);

    /**
     * 判断音频是否收藏
     *
     * @param audio
     * @return
     */
    boolean isFavorite(Audio audio);

    /**
     * 根据albumName, audioName
     * 查询播放历史列表
     *
     * @return
     */
    List<Audio> queryHistoryAudioList(String albumName, String audioName);

    //获取当前收藏列表，停止播放接口调用时使用
    List<Audio> queryFavoriteAudioList(int musicInfoMode);

    /**
     * Takes the same musicInfoMode argument as queryFavoriteAudioList(int) above.
     */
    List<Audio> queryFavoriteAudioListV2(int musicInfoMode);

    /**
     * 播放音频
     *
     * @param albumId
     * @param audioId
     * @param musicInfoMode
     * @return
     */
    int playAudio(long albumId, long audioId, int musicInfoMode);

    /**
     * 播放音频，该接口为服务器返回的数据，然后再操作AlbumList的接口
     *
     * @param albumId
     * @param audioId
     * @param musicInfoMode
     * @param action
     * @return
     */
    KarResponseInfo playAudioV2(long albumId, long audioId, int musicInfoMode, int action, int position);

}
