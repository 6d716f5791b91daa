/*
 * Carries a music skill response on top of the fields of KarResult: a category layout line count,
 * a list of content entries and a list of audio entries.
 */
package com.altemex.kar.client.skill;

import com.altemex.kar.client.KarResult;

import java.util.List;

/**
 * 音乐技能结果类
 */

public class MusicSkillResult extends KarResult {
    private int categoryLayoutLineCounter;
    /**
     * Both lists stay null until their setters run, so callers must check for null before
     * iterating. The setters store the list that is passed in.
     */
    private List<MusicSkillContentBean> pageContents = null;
    private List<MusicSkillAudioBean> audioLists = null;


    public int getCategoryLayoutLineCounter() {
        return categoryLayoutLineCounter;
    }

    public void setCategoryLayoutLineCounter(int categoryLayoutLineCounter) {
        this.categoryLayoutLineCounter = categoryLayoutLineCounter;
    }

    public List<MusicSkillContentBean> getPageContents() {
        return pageContents;
    }

    public void setPageContents(List<MusicSkillContentBean> pageContents) {
        this.pageContents = pageContents;
    }

    public List<MusicSkillAudioBean> getAudioLists() {
        return audioLists;
    }

    public void setAudioLists(List<MusicSkillAudioBean> audioLists) {
        this.audioLists = audioLists;
    }
}
