/*
 * Single-method contract for cancelling a TTS merge task by mode code.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.cancle;

/**
 * @describe 取消合成presenter接口
 */

public interface TTSCancleTaskPresenter {
    void cancelMergeTtsTask(String modeCode);
}
