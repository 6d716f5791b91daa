/*
 * Defines the contract for the voice naming screen: the presenter sends updated
 * pronunciation-person info or a chosen player id through the shared TTS base, and the view
 * receives the outcome through a success or failure callback.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.name;

import com.altemex.base.AppBaseView;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.karrobot.ui.tts.tts.presenter.BaseTTSPresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSNameContract {

    public abstract static class ITTSNamePresnter extends BaseTTSPresenter<TTSNameView> {

        public ITTSNamePresnter(PausedHandler tHandler) {
            super(tHandler);
        }

        public abstract void updatePronunciationPerson(PronunciationPersonInfo info);

        public abstract void setTTSPlayer(int id);

    }

    public interface TTSNameView extends AppBaseView<ITTSNamePresnter> {
        void onFailed(String message);

        void onSuccess();
    }

}
