/*
 * Sends an edited pronunciation person to the server through the TTS manager inherited from the
 * base presenter, then reports the outcome to the view.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.name;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSNamePresenterImpl extends TTSNameContract.ITTSNamePresnter {
    private static final String SET_PRON_LIST = "set_pron_list";


    public TTSNamePresenterImpl(PausedHandler tHandler) {
        super(tHandler);
    }

    @Override
    public void setTTSPlayer(int id) {

    }

    @Override
    public void updatePronunciationPerson(PronunciationPersonInfo info) {
        // Only a response code of 0 counts as success. Any other code passes the server's info
        // text to onFailed, and a transport error passes its error text, so the view always gets
        // exactly one of its two callbacks.
        mKarTtsManager.updatePronunciationPerson(info, new HttpCallback() {
            @Override
            public void onResponse(int code, String info, Object data) {
                if (code == 0) {
                    mView.onSuccess();
                } else {
                    mView.onFailed(info);
                }
            }

            @Override
            public void onError(String error) {
                mView.onFailed(error);
            }
        });
    }
}
