/*
 * Base presenter for the TTS screens. Each instance builds its own KarTtsManager from the
 * application's base context in its constructor, and subclasses send their requests through
 * mKarTtsManager.
 */
package com.altemex.karrobot.ui.tts.tts.presenter;

import com.altemex.base.AppBasePresenter;
import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.vui.lib.basics.utils.PausedHandler;

/**
 * @describe 合成TTS基类 持有manager,New一次
 */

public class BaseTTSPresenter<V> extends AppBasePresenter<V> {
    protected KarTtsManager mKarTtsManager;

    public BaseTTSPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        this.mKarTtsManager = new KarTtsManager(KarApplication.getInstance().getBaseContext());
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    protected void cancelMergeTtsTask(String modeCode) {
    }

}
