/*
 * Declares the contract for a noise test: the presenter sends a sample recording for oral
 * evaluation, and the view is told either of success or of a failure message to show.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.testnoise;

import com.altemex.base.AppBaseView;
import com.altemex.karrobot.ui.tts.tts.presenter.BaseTTSPresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSTestNoiseContract {
    public interface TTSTestNoiseView extends AppBaseView<ITTSTestNoisePresenter> {
        void onTestFailed(String message);
        void onTestSuccess();
    }

    public static abstract class ITTSTestNoisePresenter extends BaseTTSPresenter<TTSTestNoiseView> {
        public ITTSTestNoisePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void oralEvaluate(String sample, String audio, long timeout, String url);
    }
}
