/*
 * Pairs the view and presenter for sending user feedback on a TTS voice. The presenter submits the
 * feedback mark and reports the result through one of the view's two callbacks.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.evaluate;

import com.altemex.base.AppBaseView;
import com.altemex.karrobot.ui.tts.tts.presenter.BaseTTSPresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSEvaluateContract {

    public interface TTSEvaluateView extends AppBaseView<ITTSEvaluatePresenter> {
        void onEvaluteSuccess();

        void onEvaluateFailed(String errorMsg);
    }

    public static abstract class ITTSEvaluatePresenter extends BaseTTSPresenter<TTSEvaluateView> {
        public ITTSEvaluatePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * Implementations submit the feedback and answer through the view.
         */
        public abstract void userFeedback(String feedBackMark, int start);
    }
}
