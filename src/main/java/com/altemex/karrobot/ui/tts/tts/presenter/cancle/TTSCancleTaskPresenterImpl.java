/*
 * Sends a cancel request for a TTS merge task through its own KarTtsManager and passes the outcome
 * to every registered listener. Callers register listeners with addTTSCancleTaskListener before
 * calling cancelMergeTtsTask, and remove them afterwards. The listener set is shared by all
 * requests this instance sends, so each reply reaches whoever is registered when it arrives.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.cancle;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.karrobot.application.KarApplication;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * @describe 取消合成任务
 */

public class TTSCancleTaskPresenterImpl implements TTSCancleTaskPresenter {
    /**
     * Copy-on-write set: adding the same listener twice keeps one entry, and the callback loops
     * walk a snapshot, so a listener may add or remove listeners while being notified without a
     * ConcurrentModificationException.
     */
    private Set<TTSCancleTaskListener> mTTSCancleTaskListeners = new CopyOnWriteArraySet<>();

    private KarTtsManager mKarTtsManager;


    /**
     * 构造器
     *
     */
    public TTSCancleTaskPresenterImpl() {
        mKarTtsManager = new KarTtsManager(KarApplication.getInstance().getBaseContext());
    }

    /**
     * 增加回调事件
     *
     * @param TTSCancleTaskListener
     */
    public void addTTSCancleTaskListener(TTSCancleTaskListener TTSCancleTaskListener) {
        // A null listener is ignored rather than stored.
        if (TTSCancleTaskListener != null) {
            this.mTTSCancleTaskListeners.add(TTSCancleTaskListener);
        }
    }


    /**
     * 移除回调事件
     *
     * @param TTSCancleTaskListener
     */
    public void removeTTSCancleTaskListener(TTSCancleTaskListener TTSCancleTaskListener) {
        // Removing a null or absent listener does nothing.
        if (TTSCancleTaskListener != null && mTTSCancleTaskListeners.contains(TTSCancleTaskListener)) {
            this.mTTSCancleTaskListeners.remove(TTSCancleTaskListener);
        }
    }


    @Override
    public void cancelMergeTtsTask(String modeCode) {
        // Listeners hear from onResponse and onError. Status 0 means success, and any other status passes
        // the server message on.
        mKarTtsManager.cancelTtsTask(modeCode, new HttpCallback() {
            @Override
            public void onResponse(int status, String message, Object entry) {
                for (TTSCancleTaskListener l : mTTSCancleTaskListeners) {
                    if (status == 0) {
                        if (null != l)
                            l.onCancelMergeSuccess();
                    } else {
                        l.onCancelMergeFailed(message);
                    }

                }
            }

            @Override
            public void onError(String message) {
                // Transport errors reach every listener as failures, passing the error message on
                // unchanged.
                for (TTSCancleTaskListener l : mTTSCancleTaskListeners) {
                    l.onCancelMergeFailed(message);
                }
            }
        });
    }
}
