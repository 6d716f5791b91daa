/*
 * Declares the contract for the voice-player list screen: an abstract presenter bound to the view
 * type, and a view interface bound back to that presenter type. The presenter's abstract methods
 * are requests. The view's callbacks carry their outcomes back as data, as a bare success signal,
 * or as an error code or message string.
 */
package com.altemex.karrobot.presenter.tts;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class TTSPlayerListContract {
    public abstract static class ITTSplayerListPresenter extends AppBasePresenter<ITTSPlayerListView> {
        /**
         * The handler goes straight to AppBasePresenter and this abstract class adds no fields, so
         * each subclass constructor must pass a handler through super in the same way.
         */
        public ITTSplayerListPresenter(PausedHandler handler) {
            super(handler);
        }

        public abstract void getPronunciationPersonList();

        public abstract void getDeviceInfo(LifecycleOwner owner);

        public abstract void setTTSPlayer(int index);

        public abstract void deleteTTSPlayer(String ttsRomID);

        public abstract void queryCttsResource();

        public abstract void queryMergeStatus(List<PronunciationPersonInfo> personInfos);

        public abstract void createTTStask();

    }

    public interface ITTSPlayerListView extends AppBaseView<ITTSplayerListPresenter> {

        void onGetFailedMessage(String errorCode);

        void onGetTTSPlayerListSuccess(List<PronunciationPersonInfo> data);

        void onSetTTSPlayerSuccess();

        void onSetTTSPlayerFailed(String errorCode);

        void onDeleteSucceed();

        void onDeleteFailed();

        void unuseCttsResource();

        void onGetTTSPlayerListFailed(String errorCode);

        void jumpToCantCreateVoice(CttsStatusBean cttsStatusBean, int type);

        void onCttsCreated();

        void queryStatusFailed(String msg);
    }
}
