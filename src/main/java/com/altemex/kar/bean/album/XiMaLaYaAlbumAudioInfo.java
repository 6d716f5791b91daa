package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo
 */
public class XiMaLaYaAlbumAudioInfo extends com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo {
}
