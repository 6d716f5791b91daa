package com.altemex.karrobot.ui.geling.GelingBean;

import com.altemex.kar.bean.album.KarAlbumResponseInfo;

/**
 * 专辑音频的一页, the same reply as KarAlbumResponseInfo
 */
public class GeLingResponseBean extends KarAlbumResponseInfo {
}
