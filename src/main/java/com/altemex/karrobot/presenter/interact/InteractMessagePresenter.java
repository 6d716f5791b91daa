/*
 * Loads one page of interaction messages for a device and hands it to the message view. The page
 * request runs inside an Observable source passed to Utils.sendRequest, and the callback forwards
 * either the page or a failure signal to mView.
 */
package com.altemex.karrobot.presenter.interact;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.presenter.messge.InteractMessageContract;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class InteractMessagePresenter extends InteractMessageContract.IInteractMessagePresenter {

    /**
     * Created once from the application's base context rather than a screen's context, and reused
     * for every page request.
     */
    private final KarReportManager mKarReportManager;

    public InteractMessagePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarReportManager = new KarReportManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryMessagePage(LifecycleOwner owner, final String deviceUdid, final String deviceAppkey, final int pageSize, final int currentPage) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // Page size and current page are passed through unchanged, so paging is driven
                // entirely by the caller.
                MessagePageInfo messagePageInfo = mKarReportManager.queryMessagePage(deviceUdid, deviceAppkey, pageSize, currentPage);
                // RxJava 2 rejects null in onNext, so a missing page is replaced by an empty
                // MessagePageInfo and still reaches Success.
                observableEmitter.onNext(messagePageInfo == null ? new MessagePageInfo() : messagePageInfo);
            }
        }, new Utils.RxCallBack<MessagePageInfo>() {

            @Override
            public void Success(MessagePageInfo messagePageInfo) {
                mView.showMessageData(messagePageInfo);
            }

            @Override
            public void Fail(String s) {
                // Fail and error make the same view call, so the view cannot tell the two apart.
                mView.showGetMessageFailed();
            }

            @Override
            public void error(String s) {
                mView.showGetMessageFailed();
            }
        });
    }
}
