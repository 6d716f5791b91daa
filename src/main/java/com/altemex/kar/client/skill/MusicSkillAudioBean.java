package com.altemex.kar.client.skill;

/**
 * 音频条目 (queryAlbumContent), the same item as Audio
 */
public class MusicSkillAudioBean extends com.altemex.kar.audio.bean.Audio {
}
