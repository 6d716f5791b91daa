/*
 * Holds two separate lists of KangliAudio, contentList and audioList. Each has its own getter and
 * setter.
 */
package com.altemex.kar.bean.kangli;

import java.util.List;

public class KangliScriptAudios {
    private List<KangliAudio> contentList;
    private List<KangliAudio> audioList;



    public List<KangliAudio> getContentList() {
        return contentList;
    }

    public void setContentList(List<KangliAudio> contentList) {
        this.contentList = contentList;
    }

    public List<KangliAudio> getAudioList() {
        return audioList;
    }

    /**
     * The parameter is named contentList, but this writes audioList only.
     */
    public void setAudioList(List<KangliAudio> contentList) {
        this.audioList = contentList;
    }
}
