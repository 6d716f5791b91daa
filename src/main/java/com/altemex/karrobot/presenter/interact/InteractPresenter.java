/*
 * Drives the interaction screen by fetching device and report data and pushing results into
 * InteractView. Each public method wraps one manager call in an Observable source for
 * Utils.sendRequest, tied to the caller's LifecycleOwner. Its callback then forwards the result to
 * one show method. Device calls share one UniKarDeviceManager and the unread count uses one
 * KarReportManager, both created in the constructor. The Fail and error callbacks here are empty,
 * so on failure the view receives nothing.
 */
package com.altemex.karrobot.presenter.interact;

import android.arch.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.InteractMultipleModel;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class InteractPresenter extends InteractContract.IInteractPresenter {

    /**
     * Shared by the history, audio and all-device requests; it is built from the application's
     * base context.
     */
    private UniKarDeviceManager mKarDeviceManager;
    private KarReportManager karReportManager;

    public InteractPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        karReportManager = new KarReportManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getDeviceInteractHistory(LifecycleOwner owner, final DeviceUniqueInfo deviceUniqueInfo, final int offset, final String startTime) {
        Logger.d("getDeviceInteractHistory:" + deviceUniqueInfo + ";offset" + offset + ":startTime:" + startTime);
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // offset and startTime are forwarded exactly as given; this method does no paging
                // arithmetic of its own.
                InteractHistory interactHistory = mKarDeviceManager.getDeviceInteractHistory(deviceUniqueInfo, offset, startTime);
                // RxJava 2 forbids null values in onNext, so a null history becomes an empty
                // InteractHistory, which still reaches Success and the view.
                observableEmitter.onNext(interactHistory == null ? new InteractHistory() : interactHistory);
            }
        }, new Utils.RxCallBack<InteractHistory>() {
            @Override
            public void Success(InteractHistory interactHistory) {
                List<InteractMultipleModel> list = new ArrayList<>();
                mView.showInteractHistoryList(list, interactHistory);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });

    }

    @Override
    public void queryUserAudioBySessionId(LifecycleOwner owner, final String sessionId) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                String audioUrl = mKarDeviceManager.queryUserAudioBySessionId(sessionId);
                // Under the same RxJava null rule, a null URL is turned into an empty string, so
                // the emitted value is never null.
                observableEmitter.onNext(audioUrl == null ? new String() : audioUrl);
            }
        }, new Utils.RxCallBack<String>() {
            @Override
            public void Success(String s) {
                mView.showAudioUrl(s);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void getDeviceAllInfo(LifecycleOwner owner) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // The three device lookups happen in getDeviceAllData, which emits exactly one
                // DeviceAllInfo.
                getDeviceAllData(e);
            }

        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo deviceAllInfo) {
                // The view receives the snapshot as built, including any lists the manager
                // returned as null.
                mView.showDeviceAllInfo(deviceAllInfo);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    @Override
    public void queryUnreadMessageCount(LifecycleOwner owner) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                // Takes no device argument; the query goes through the report manager alone.
                MessageCountInfo messageCountInfo = karReportManager.queryUnreadMessageCount();
                observableEmitter.onNext(messageCountInfo == null ? new MessageCountInfo() : messageCountInfo);
            }
        }, new Utils.RxCallBack<MessageCountInfo>() {

            @Override
            public void Success(MessageCountInfo messageCountInfo) {
                mView.showUnreadMessage(messageCountInfo);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }

    /**
     * Builds the combined device snapshot in order. The bound-device list comes first, then base
     * and detail info are fetched for that same list, so all three parts describe the same
     * devices. It emits one value and never calls onComplete.
     */
    private void getDeviceAllData(ObservableEmitter<Object> e) {
        DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
        List<DeviceUniqueInfo> bindDeviceInfoList = mKarDeviceManager.getBindDeviceInfoList();
        deviceAllInfo.setUniqueInfoList(bindDeviceInfoList);
        List<DeviceBaseInfo> deviceBaseInfoList = mKarDeviceManager.getDeviceBaseInfoList(bindDeviceInfoList);
        List<DeviceDetailInfo> deviceDetailInfoList = mKarDeviceManager.getDeviceDetailInfoList(bindDeviceInfoList);
        deviceAllInfo.setBaseInfos(deviceBaseInfoList);
        deviceAllInfo.setDetailInfos(deviceDetailInfoList);
        e.onNext(deviceAllInfo);
    }

}
