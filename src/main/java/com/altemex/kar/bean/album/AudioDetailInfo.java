package com.altemex.kar.bean.album;

/**
 * 音频详情 (v2/audio/getAudioById): the audio itself
 */
public class AudioDetailInfo extends com.altemex.kar.audio.bean.Audio {
}
