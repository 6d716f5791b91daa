package com.altemex.kar.bean.album;

/**
 * The same bean as com.altemex.kar.audio.bean.SearchResultInfo
 */
public class SearchResultInfo extends com.altemex.kar.audio.bean.SearchResultInfo {
}
