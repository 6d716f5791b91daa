/*
 * Declares the voice-list operations: loading and deleting voices, checking resources before
 * creating a custom voice, polling merge status, and loading device data.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.playerlist;

import com.altemex.kar.tts.bean.PronunciationPersonInfo;

import java.util.List;

public interface TTSchangePresenter {
    public void getPronunciationPersonList();

    public void deleteTTSPlayer(String modeCode);

    public void queryCttsResource();

    public void createTTStask();

    public void queryMergeStatus(List<PronunciationPersonInfo> mPersonInfoList);
    public void getDeviceData();
}
