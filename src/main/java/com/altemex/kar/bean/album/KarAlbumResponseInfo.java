package com.altemex.kar.bean.album;

import com.altemex.kar.audio.bean.Audio;
import java.util.List;

/**
 * 专辑音频的一页 (v3/content/queryAlbumContent, the whole reply): the album's audio count and this page
 */
public class KarAlbumResponseInfo {
    private int counter;
    private List<Audio> list;

    public int getCounter() {
        return counter;
    }

    public List<Audio> getList() {
        return list;
    }
}
