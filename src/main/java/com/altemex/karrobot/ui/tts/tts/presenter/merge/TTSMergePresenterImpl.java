/*
 * Drives the first merge step. startMergeTTSTask asks the server to start a TTS task, and when the
 * server answers with status 0 it chains straight into queryMergeTtsTaskStatus for the same mode
 * code. The status reply is sorted by hasTTSResult into one of four outcomes: finished, still
 * merging (with queue details), failed, or system error. Each query sends a single request; the
 * presenter does not repeat it by itself. Every callback first checks that the view still exists.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.merge;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.presenter.tts.MergeStatusManger;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSMergePresenterImpl extends TTSMergeStepOneContract.ITTSMergeStepOnePresenter {
    private static final String TAG = "TTSMergePresenterImpl";

    public TTSMergePresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void startMergeTTSTask(final String modeCode, boolean isVNS) {
        mKarTtsManager.startTtsTask(modeCode, isVNS, new HttpCallback() {
            @Override
            public void onResponse(int status, String message, Object entry) {
                if (checkViewNull()) return;
                if (status == 0) {//开启任务成功进入下一步查询任务状态
                    queryMergeTtsTaskStatus(modeCode);
                } else {
                    mView.onStartMergeFailed(message);
                }
            }

            @Override
            public void onError(String message) {
                if (checkViewNull()) return;
                mView.onStartMergeFailed(message);
            }
        });
    }


    @Override
    public void queryMergeTtsTaskStatus(String modeCode) {
        Logger.d("queryMergeTtsTaskStatus:modeCode:" + modeCode);
        mKarTtsManager.queryTtsTaskStatus(modeCode, new HttpCallback<TtsTaskStatus>() {
            @Override
            public void onResponse(int status, String message, TtsTaskStatus entry) {
                if (checkViewNull()) return;
                Log.d(TAG, JsonParseUtil.object2Json(entry));
                // Only a non-null code entry list from a successful reply is inspected. Otherwise
                // the view gets a system error.
                if (status == 0 && entry != null && entry.getCodeEntry() != null) {
                    hasTTSResult(entry);
                } else {
                    mView.onSystemError();
                }
            }

            @Override
            public void onError(String message) {
                if (checkViewNull()) return;
                // Network errors show a fixed message instead of the callback's message.
                mView.onMergeStatusFailed("网络错误");
            }
        });
    }


    /**
     * 轮询任务状态的回调值
     */
    private void hasTTSResult(TtsTaskStatus entry) {
        // Only the first code entry's status decides the outcome. Checks run in this order:
        // success, merging, failed. Any other status becomes a system error.
        if (MergeStatusManger.isMergeSuccess(entry.getCodeEntry().get(0).getStatus())) {//返回合成成功的状态值
            mView.onMergeStatusOk();
        } else if (MergeStatusManger.isMergeing(entry.getCodeEntry().get(0).getStatus())) {//返回合成中的等候时间和等候人数
            showWaitResult(entry);
        } else if (MergeStatusManger.isMergeFaild(entry.getCodeEntry().get(0).getStatus())) {//返回合成失败的状态码
            Logger.d("onMergeStatusFailed:");
            // A failure is reported with a null message, so the view must supply its own text.
            mView.onMergeStatusFailed(null);
        } else {
            Logger.d("onSystemError:");
            mView.onSystemError();
        }
    }


    /**
     * 显示合成的等候时间和等候人数
     */
    private void showWaitResult(TtsTaskStatus entry) {
        Log.d(TAG, "CodeEntry:" + JsonParseUtil.object2Json(entry));
        // The third value passed is the entry's percent, which fills the parameter the view calls
        // codeStatus.
        mView.showWaitTips(entry.getCodeEntry().get(0).getWaitNum(),
                entry.getCodeEntry().get(0).getWaitTime(),
                entry.getCodeEntry().get(0).getPercent());
    }

    /**
     * Overridden as a no-op, so cancelling does nothing through this presenter.
     */
    @Override
    public void cancelMergeTtsTask(String modeCode) {
    }

    /**
     * 先判断mView是否为null,如果为null则意味着当前ui已经销毁,此时API的异步回调就不要再去操作ui了。
     *
     * @return
     */
    private boolean checkViewNull() {
        // Logs an error each time a reply is dropped because the page was destroyed.
        if (mView == null) {
            Logger.e("mView:" + "page destroyed");
            return true;
        } else {
            return false;
        }
    }

}
