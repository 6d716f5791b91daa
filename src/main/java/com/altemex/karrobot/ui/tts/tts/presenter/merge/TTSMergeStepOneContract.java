/*
 * Pairs the view and presenter for the first merge step. The presenter starts a TTS task for a
 * mode code and queries its status. The view gets one callback for each outcome: start failure,
 * merge finished, still waiting with queue details, merge failed, or system error.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.merge;

import com.altemex.base.AppBaseView;
import com.altemex.karrobot.ui.tts.tts.presenter.BaseTTSPresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSMergeStepOneContract {

    public interface TTSMergeStepOneView extends AppBaseView<ITTSMergeStepOnePresenter> {

        void onStartMergeSuccess();

        void onStartMergeFailed(String errorMsg);

        void onMergeStatusOk();

        /**
         * TTSMergePresenterImpl fills these from the first code entry: its waitNum and waitTime,
         * then its percent as the third argument.
         */
        void showWaitTips(int waitNumber, int waitTime, int codeStatus);

        /**
         * errorMsg may be null when the server reports a failed merge status.
         */
        void onMergeStatusFailed(String errorMsg);

        void onSystemError();
    }

    public static abstract class ITTSMergeStepOnePresenter extends BaseTTSPresenter<TTSMergeStepOneView> {
        public ITTSMergeStepOnePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }


        /**
         * isVNS is passed unchanged to the task start request.
         */
        public abstract void startMergeTTSTask(String modeCode, boolean isVNS);


        public abstract void queryMergeTtsTaskStatus(String code);

    }
}
