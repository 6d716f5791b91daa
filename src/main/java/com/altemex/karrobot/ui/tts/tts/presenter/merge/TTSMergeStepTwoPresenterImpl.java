/*
 * Implements the second merge step through the inherited KarTtsManager. Each request checks that
 * the view still exists before it reports. Saving and setting a voice share one update call, and
 * actionTag picks the next step. With ACTION_SET_PLAYER, a successful update chains into
 * setTTSPlayer, using the saved info's mode code, and the view finally hears onSetTTSPlayerSuccess
 * or onSetTTSPlayerFailed. With ACTION_SAVE_PLAYER, it ends with onUpdateSuccess.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.merge;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

/**
 * @describe TTS 合成，第二步，获取试听信息，获取试听音频，保存音色，设置音色
 */

public class TTSMergeStepTwoPresenterImpl extends TTSMergeStepTwoContract.TTSMergeStepTwoPresenter {
    /**
     * Tags passed to updatePronunciationPerson to pick the step that follows a successful update.
     */
    public static final int ACTION_SAVE_PLAYER = 1;
    public static final int ACTION_SET_PLAYER = 2;

    public TTSMergeStepTwoPresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    //获取试听音色
    @Override
    public void getAuditionStream(String modeCode, int speed, int volume, int tone) {
        // The three numeric arguments reach the manager in the order received.
        mKarTtsManager.getAuditionStream(modeCode, speed, volume, tone, new HttpCallback<String>() {
            @Override
            public void onResponse(int status, String message, String url) {
                if (isViewEmpty()) return;
                // A success status with a null URL still counts as a failure and passes the server
                // message on.
                if(status==0 && url!=null){
                    mView.onGetAudioStreamSuccess(url);
                } else {
                    mView.onGetAudioStreamFailed(message);
                }

            }
            @Override
            public void onError(String message) {
                if (isViewEmpty()) return;
                // Transport errors show a fixed message instead of the callback's message.
                mView.onGetAudioStreamFailed("获取资源失败");
            }
        });

    }

    /*获取选好的发音人信息进行实时试听*/
    @Override
    public void getAuditionInfo(String modeId) {

        mKarTtsManager.getAuditionInfo(modeId, new HttpCallback<AuditionInfo>() {
            @Override
            public void onResponse(final int status, final String message, final AuditionInfo entry) {
                if (isViewEmpty()) return;
                // This is the one callback here that posts its result through mPausedHandler. The
                // other callbacks call the view directly. The parameters are final so that the
                // Runnable can read them.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 0 && entry != null) {
                            mView.onGetAuditionInfoOk(entry);
                        } else {
                            mView.onGetAuditionInfoFailed(message);
                        }

                    }
                });
            }

            @Override
            public void onError(String message) {
                if (isViewEmpty()) return;
                mView.onGetAuditionInfoFailed(message);
            }
        });
    }


    @Override
    public void updatePronunciationPerson(final PronunciationPersonInfo pronunciationPersonInfo, final int actionTag) {
        mKarTtsManager.updatePronunciationPerson(pronunciationPersonInfo, new HttpCallback() {
            @Override
            public void onResponse(int status, String message, Object entry) {
                if (isViewEmpty()) return;
                // A success with ACTION_SAVE_PLAYER ends here. A success with ACTION_SET_PLAYER
                // makes a second request. A success with any other tag is reported as a failed
                // update.
                if (status == 0 && actionTag == ACTION_SAVE_PLAYER) {
                    mView.onUpdateSuccess();
                } else if (status == 0 && actionTag == ACTION_SET_PLAYER) {
                    // The mode code must hold a decimal integer, because it is parsed with
                    // Integer.parseInt to pick the player model.
                    setTTSPlayer(Integer.parseInt(pronunciationPersonInfo.getModeCode()));
                } else {
                    mView.onUpdateFailed();
                }

            }

            @Override
            public void onError(String message) {
                if (isViewEmpty()) return;
                mView.onUpdateFailed();
            }
        });
    }

    @Override
    protected void cancelMergeTtsTask(String modeCode) {
        // Delegates to the base method, which does nothing.
        super.cancelMergeTtsTask(modeCode);
    }

    /**
     * 设置发音人TTS在线播放源
     *
     * @param modeId 模型id
     */
    @Override
    public void setTTSPlayer(final int modeId) {
        // On the ACTION_SET_PLAYER path this reply gives the view its final callback.
        mKarTtsManager.updateTTSPlayer(modeId, new HttpCallback() {
            @Override
            public void onResponse(final int status, final String message, Object entry) {
                if (isViewEmpty()) return;
                if (status == 0) {
                    mView.onSetTTSPlayerSuccess();
                } else {
                    mView.onSetTTSPlayerFailed(message);

                }

            }

            @Override
            public void onError(String message) {
                if (isViewEmpty()) return;
                mView.onSetTTSPlayerFailed(message);
            }
        });
    }


    /**
     * True once the view is detached. Callbacks then drop their results.
     */
    private boolean isViewEmpty() {
        return mView == null;
    }
}
