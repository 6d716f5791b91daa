/*
 * Callback pair through which a cancel request reports its outcome.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.cancle;

/**
 * @describe 取消合成回调接口
 */

public interface TTSCancleTaskListener {
    void onCancelMergeSuccess();
    void onCancelMergeFailed(String errorMsg);
}
