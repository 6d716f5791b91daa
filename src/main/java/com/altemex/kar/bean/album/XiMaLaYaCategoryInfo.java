package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo
 */
public class XiMaLaYaCategoryInfo extends com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo {
}
