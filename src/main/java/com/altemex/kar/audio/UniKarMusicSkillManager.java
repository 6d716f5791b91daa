/*
 * Declares music-skill operations that each take a MusicSkillParams and return void, so any result
 * reaches the caller through some path other than a return value.
 */
package com.altemex.kar.audio;

import com.altemex.kar.client.skill.MusicSkillParams;

public interface UniKarMusicSkillManager {
    // 页面内容 (banner/分类/子分类)
    void getPageContent(MusicSkillParams musicSkillParams);

    void getAudioList(MusicSkillParams musicSkillParams);

    void play(MusicSkillParams musicSkillParams);

    void jumpToPlay(MusicSkillParams musicSkillParams);

    void operateMusic(MusicSkillParams param);

    // 首页版块
    void getAlbumList(MusicSkillParams musicSkillParams);

    void addFavorite(MusicSkillParams param);

    void deleteFavorite(MusicSkillParams param);

    void queryFavorite(MusicSkillParams param);

    void getAlbumDetail(MusicSkillParams musicSkillParams);
}
