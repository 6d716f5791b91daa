/*
 * Presenter that sends a recording for oral evaluation and turns the scored result into a pass or
 * a single failure message. The callback runs the checks in checkWord in a fixed order and stops
 * at the first one that fails. That check has already posted its message, so success is posted
 * only when every check passes. Null results and transport errors both post the busy-server
 * message. Every view call is posted through mPausedHandler.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.testnoise;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.OralEvaluateResult;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class TTSTestNoisePresenterImpl extends TTSTestNoiseContract.ITTSTestNoisePresenter {
    public TTSTestNoisePresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void oralEvaluate(final String sample, String audio, long timeout, String url) {
        mKarTtsManager.oralEvaluate(sample, audio, timeout, url, new HttpCallback<List<OralEvaluateResult>>() {
            @Override
            public void onResponse(int code, String desc,  List<OralEvaluateResult> oralEvaluateResults) {
                // Skips all further work when the view or the handler is already gone, since every
                // message is posted through them.
                if(isViewDestroy()){
                    return;
                }
                if(oralEvaluateResults!=null){
                    if(checkWord(oralEvaluateResults,sample)){
                        return;
                    }
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.onTestSuccess();
                        }
                    });
                }else{
                    onServerError();
                }
            }

            @Override
            public void onError(String message) {
                if(isViewDestroy()){
                    return;
                }
                onServerError();
            }

        });
    }
    private boolean isViewDestroy(){
        return mView ==null || mPausedHandler == null;
    }

    private boolean checkWord(List<OralEvaluateResult> oralEvaluateResults,String sample) {
        // The || chain short-circuits, so at most one failure message is posted per evaluation and
        // the later checks do not run.
        return checkIntegrity(oralEvaluateResults) || checkTotal(oralEvaluateResults)
                ||checkSoundClear(oralEvaluateResults)||checkWordScore(oralEvaluateResults,sample);
    }

    private boolean checkIntegrity(List<OralEvaluateResult> oralEvaluateResults) {
        boolean isReturn = false;
        // Only the first result is read; an integrity of 99 already fails.
        if (oralEvaluateResults.get(0).getIntegrity() < 100) {
            onSoundNotClear();
            isReturn = true;
        }
        return isReturn;
    }

    private boolean checkTotal(List<OralEvaluateResult> oralEvaluateResults) {
        boolean isReturn = false;
        // A score of 80 passes and 79 fails.
        if (oralEvaluateResults.get(0).getScore() < 80) {
            onWordNotCorrect();
            isReturn = true;
        }
        return isReturn;

    }

    private boolean checkSoundClear(List<OralEvaluateResult> oralEvaluateResults) {
        boolean isReturn = false;
        // Requires the recognized text to match the sample exactly; any difference is treated as
        // unclear audio.
        if (!oralEvaluateResults.get(0).getSample().equals(oralEvaluateResults.get(0).getUsertext())) {
            onSoundNotClear();
            isReturn = true;
        }
        return isReturn;

    }
    private boolean checkWordScore(List<OralEvaluateResult> oralEvaluateResults,String sample){
        for (int j = 0; j < oralEvaluateResults.get(0).getWords().size(); j++) {
            // Only words whose text appears in the sample are scored; such a word with score 2
            // fails, while score 3 passes.
            if (sample.contains(oralEvaluateResults.get(0).getWords().get(j).getText())) {
                if (oralEvaluateResults.get(0).getWords().get(j).getScore() < 3) {
                    onWordNotCorrect();
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Posts the unclear-audio message; both the integrity check and the text-match check use it.
     */
    private void onSoundNotClear() {
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onTestFailed("抱歉，没有听清，请大声再试一次吧");
            }
        });

    }

    private void onServerError() {
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onTestFailed("服务繁忙，稍后再试吧");
            }
        });
    }

    private void onWordNotCorrect() {
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onTestFailed("发音要尽量字正腔圆哦，再来一次吧");
            }
        });
    }
}
