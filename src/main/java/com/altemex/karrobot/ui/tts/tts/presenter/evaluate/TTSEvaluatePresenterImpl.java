/*
 * Sends user feedback through the inherited KarTtsManager and reports the reply to the view. A
 * status of 0 leads to onEvaluteSuccess. Any other status, or a transport error, leads to
 * onEvaluateFailed with the message.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.evaluate;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSEvaluatePresenterImpl extends TTSEvaluateContract.ITTSEvaluatePresenter {
    public TTSEvaluatePresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void userFeedback(String feedBackMark, int start) {
        mKarTtsManager.userFeedback(feedBackMark, start, new HttpCallback() {
            @Override
            public void onResponse(int status, String message, Object entry) {
                // The view may be gone when the reply arrives, and the result is then dropped.
                if (mView == null) {
                    return;
                }
                if (status == 0) {
                    mView.onEvaluteSuccess();
                } else {
                    mView.onEvaluateFailed(message);
                }

            }

            // A transport error is always reported as a failure, passing its message on.
            @Override
            public void onError(String message) {
                if (mView == null) {
                    return;
                }
                mView.onEvaluateFailed(message);
            }
        });
    }
}
