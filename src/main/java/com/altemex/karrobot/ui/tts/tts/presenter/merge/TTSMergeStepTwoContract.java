/*
 * Pairs the view and presenter for the second merge step. This step fetches audition details and
 * an audition audio URL, saves the chosen voice settings, and sets the online TTS player. Each
 * request reports back through a success and a failure callback on the view.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.merge;

import com.altemex.base.AppBaseView;
import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.karrobot.ui.tts.tts.presenter.BaseTTSPresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSMergeStepTwoContract {

    public interface TTSMergeStepTwoView extends AppBaseView<TTSMergeStepTwoPresenter> {

        void onSetTTSPlayerSuccess();

        void onSetTTSPlayerFailed(String errorMsg);

        void onUpdateSuccess();

        /**
         * Carries no message, whether the server refused the update or the request failed.
         */
        void onUpdateFailed();

        void onGetAuditionInfoOk(AuditionInfo auditionInfo);

        void onGetAuditionInfoFailed(String errorMsg);

        /**
         * url is the audition audio address returned by the server, and it is never null when this
         * is called.
         */
        void onGetAudioStreamSuccess(String url);

        void onGetAudioStreamFailed(String errorMsg);

        void onFailed();


    }

    public static abstract class TTSMergeStepTwoPresenter extends BaseTTSPresenter<TTSMergeStepTwoView> {

        public TTSMergeStepTwoPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getAuditionInfo(String modeCode);

        public abstract void getAuditionStream(String modeCode,int rate,int pitch,int volume);

        /**
         * actionTag decides what follows a successful update.
         * TTSMergeStepTwoPresenterImpl.ACTION_SAVE_PLAYER ends with onUpdateSuccess, and
         * ACTION_SET_PLAYER goes on to setTTSPlayer.
         */
        public abstract void updatePronunciationPerson(PronunciationPersonInfo info, int actionTag);

        /**
         * id is the model id that the online TTS player is switched to.
         */
        public abstract void setTTSPlayer(int id);


    }
}
