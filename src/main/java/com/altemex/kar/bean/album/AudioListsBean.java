/*
 * Holds the playlist reply as a list of PlayListAudio, read from the field playlst.
 */
package com.altemex.kar.bean.album;

import java.util.List;

/**
 * 播放列表 (v2/tb/playlist/qcpl)
 */
public class AudioListsBean {
    private List<PlayListAudio> playlst;

    public List<PlayListAudio> getPlaylst() {
        return playlst;
    }
}
