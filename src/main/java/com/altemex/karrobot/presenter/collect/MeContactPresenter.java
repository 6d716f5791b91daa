/*
 * Loads favourite audio and the default device's status through Utils.sendRequest, bound to the
 * LifecycleOwner the caller supplies. Audio results go straight to the view, and any failure shows
 * an empty list. Device status is first written to UnisCacheUtils and then turned into
 * playing/stop and online/offline calls on the view.
 */
package com.altemex.karrobot.presenter.collect;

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

public class MeContactPresenter extends MeCollectContract.IMeCollectPresenter {

    private KarAudioManager mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
    private com.altemex.kar.device.UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());

    public MeContactPresenter(PausedHandler nHandler) {
        super(nHandler);
    }

    @Override
    public void queryFavoriteAudioList(LifecycleOwner owner, final int ctsTime) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // A null list from the manager is replaced with an empty one, so Success always
                // receives a list.
                List<Audio> list = mKarAudioManager.queryFavoriteAudioList((ctsTime));
                if (list == null) {
                    list = new ArrayList<>();
                }
                e.onNext(list);
            }
        }, new Utils.RxCallBack<List<Audio>>() {
            @Override
            public void Success(List<Audio> list) {
                mView.showAudioData(list);
            }

            @Override
            public void Fail(String msg) {
                if (mView != null) {
                    // Failures show an empty list, so the view sees the same thing as when there
                    // are no favourites.
                    mView.showAudioData(new ArrayList<Audio>());
                }
            }

            @Override
            public void error(String app) {
                if (mView != null) {
                    mView.showAudioData(new ArrayList<Audio>());
                }
            }
        });
    }

    @Override
    public void getDeviceStatus(LifecycleOwner owner) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                DeviceStatusInfo deviceStatusInfo = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                // A null status is replaced with a default-constructed DeviceStatusInfo, so the
                // view is still updated from its field values.
                if (deviceStatusInfo == null) {
                    deviceStatusInfo = new DeviceStatusInfo();
                }
                e.onNext(deviceStatusInfo);
            }
        }, new Utils.RxCallBack<DeviceStatusInfo>() {
            @Override
            public void Success(DeviceStatusInfo deviceStatusInfo) {
                handleDeviceStatus(deviceStatusInfo);
            }

            // Failures are ignored, so the view keeps whatever device state it last showed.
            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String app) {

            }
        });
    }

    private void handleDeviceStatus(DeviceStatusInfo response) {
        if (response == null) {
            return;
        }
        // The status is cached first, then the view is updated.
        cacheDeviceStatus(response);
        showDeviceStatus(response);
    }

    /**
     * 缓存设备信息
     *
     * @param response 返回的设备信息
     */
    private void cacheDeviceStatus(DeviceStatusInfo response) {
        // The online key includes the device udid, so each device has its own entry. The playing
        // key is shared, so the last device reported overwrites it.
        UnisCacheUtils.put("online_status" + response.getUdid(), response.getOnline());
        UnisCacheUtils.put("playing_status", response.getPlaying());
    }

    /**
     * 显示设备状态
     */
    private void showDeviceStatus(DeviceStatusInfo response) {
        showPlayingStatus(response);
        showOnlineStatus(response);
    }

    /**
     * 显示设备在线状态
     */
    private void showOnlineStatus(DeviceStatusInfo response) {
        // Only 1 maps to online and 2 to offline. Any other value, such as 0, leaves the shown
        // online state unchanged.
        if (response.getOnline() == 1) {
            if (mView != null) {
                mView.online();
            }
        } else if (response.getOnline() == 2) {
            if (mView != null) {
                mView.offline();
            }
        }
    }

    private void showPlayingStatus(DeviceStatusInfo response) {
        // A value of 1 calls playing(), and any other value, including 0, calls stop(). pause() is
        // not called from this presenter.
        if (response.getPlaying() == 1) {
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
