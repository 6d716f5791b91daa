package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.GelingGeneralInfo
 */
public class GelingGeneralInfo extends com.altemex.kar.audio.bean.GelingGeneralInfo {
}
