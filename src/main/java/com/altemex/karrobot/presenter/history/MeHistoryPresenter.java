/*
 * Loads one page of play history through KarAudioManager and reads the default device's status.
 * Both run through Utils.sendRequest with the caller's LifecycleOwner. The history path always
 * answers the view, with a list on success and null on Fail or error. The status path caches the
 * online value per device and the playing value under one key. It then shows playing state before
 * online state, and its Fail and error handlers do nothing.
 */
package com.altemex.karrobot.presenter.history;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Utils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class MeHistoryPresenter extends MeHistoryContract.IMeHistoryPresenter {

    /**
     * Source of the history query.
     */
    private KarAudioManager mKarAudioManager;
    /**
     * Reads the default device's status inside the background request.
     */
    private com.altemex.kar.device.UniKarDeviceManager mUniKarDeviceManager;

    public MeHistoryPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryHistoryAudioList(LifecycleOwner owner, String pageLimit, String pageNo) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // The String page arguments reach the manager without parsing.
                List<Audio> audio = mKarAudioManager.queryHistoryAudioList(pageLimit, pageNo);
                // A null history becomes an empty list. A failed query passes null instead, which
                // leaves the shown list as it is.
                if (audio == null) audio = new ArrayList<>();
                e.onNext(audio);
            }
        }, new Utils.RxCallBack<List<Audio>>() {
            @Override
            public void Success(List<Audio> result) {
                // Unlike the status callbacks, this call does not check mView for null.
                mView.showHistoryAudioList(result);
            }

            @Override
            public void Fail(String msg) {
                mView.showHistoryAudioList(null);
            }

            @Override
            public void error(String msg) {
                // An error is handled the same way as Fail.
                mView.showHistoryAudioList(null);
            }
        });
    }

    @Override
    public void getDeviceStatus(LifecycleOwner owner) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e)
                    throws Exception {
                DeviceStatusInfo info = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                // A default object keeps the stream emitting when no status is available.
                if (info == null) info = new DeviceStatusInfo();
                e.onNext(info);
            }
        }, new Utils.RxCallBack<DeviceStatusInfo>() {

            @Override
            public void Success(DeviceStatusInfo result) {
                handleDeviceStatus(result);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Caches before showing, so the cached values match what the view is told.
     */
    private void handleDeviceStatus(DeviceStatusInfo result) {
        if (result == null) {
            return;
        }
        cacheDeviceStatus(result);
        showDeviceStatus(result);
    }

    private void cacheDeviceStatus(DeviceStatusInfo result) {
        // The online value is keyed by udid, while the playing value shares one key across
        // devices.
        UnisCacheUtils.put("online_status" + result.getUdid(), result.getOnline());
        UnisCacheUtils.put("playing_status", result.getPlaying());
    }

    private void showDeviceStatus(DeviceStatusInfo result) {
        showPlayingStatus(result);
        showOnlineStatus(result);
    }

    private void showOnlineStatus(DeviceStatusInfo result) {
        // 1 means online and 2 means offline. Other values leave the view's online state
        // unchanged.
        if (result.getOnline() == 1) {
            if (mView != null)
                mView.online();
        } else if (result.getOnline() == 2) {
            if (mView != null)
                mView.offline();
        }
    }

    private void showPlayingStatus(DeviceStatusInfo result) {
        // Only 1 shows playing. Every other value shows stop, and pause() is never reached from
        // this path.
        if (result.getPlaying() == 1) {
            if (mView != null) {
                mView.playing();
            }
        } else {
            if (mView != null) {
                mView.stop();
            }
        }
    }
}
