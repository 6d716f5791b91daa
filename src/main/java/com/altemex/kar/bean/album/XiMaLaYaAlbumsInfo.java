package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo
 */
public class XiMaLaYaAlbumsInfo extends com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo {
}
