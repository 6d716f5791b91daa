package com.altemex.karrobot.dao;

import com.altemex.karrobot.ui.geling.GelingBean.GelingAlbumBean;

/**
 * 音频条目 (fid, c = play count, n = title): the same bean as GelingAlbumBean
 */
public class ListBean extends GelingAlbumBean {
}
