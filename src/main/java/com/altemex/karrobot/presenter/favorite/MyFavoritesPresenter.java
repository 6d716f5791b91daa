/*
 * Loads one page of favorite audio and reads the default device's status, then pushes both to the
 * view. The favorites query subscribes directly to the observable from KarMusicManager and
 * flattens its map of lists into one list. The status query runs through Utils.sendRequest. It
 * caches the online and playing values, then updates the view. Every view call checks mView for
 * null first, so no view call is made while mView is null.
 */
package com.altemex.karrobot.presenter.favorite;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.kar.bean.album.FavoriteAudio;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.manager.KarMusicManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Utils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFavoritesPresenter extends MyFavoritesContract.IMyFavoritesPresenter {

    /**
     * Source of the favorites observable.
     */
    private KarMusicManager mKarAudioManager;
    /**
     * Reads the default device's status inside the background request.
     */
    private com.altemex.kar.device.UniKarDeviceManager mUniKarDeviceManager;

    public MyFavoritesPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAudioManager = new KarMusicManager(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryFavoriteAudioList(LifecycleOwner owner, int pageLimit, int pageNo) {
        // The owner argument is not passed on. Results arrive in onSubscriberNext, and failures
        // arrive in onError.
        mKarAudioManager.queryFavoriteAudioList(pageLimit, pageNo, "tb").subscribe(
                new BaseSubscriber<KarResponseInfo<Map<String, List<FavoriteAudio>>>>() {

                    @Override
                    public void onSubscriberNext(
                            KarResponseInfo<Map<String, List<FavoriteAudio>>> result) {
                        // Starts empty so the view always gets a non-null list. Values are joined
                        // only when the error code is 0 and the map is non-null. For example,
                        // {"a":[x,y], "b":[z]} becomes [x,y,z] in the map's iteration order.
                        List<FavoriteAudio> data = new ArrayList<>();
                        if (result.getErrorCode() == 0 && result.getResult() != null) {
                            for (Map.Entry<String, List<FavoriteAudio>> mapData : result
                                    .getResult().entrySet()) {
                                data.addAll(mapData.getValue());
                            }
                        }
                        if (mView != null) {
                            mView.showAudioData(data);
                        }
                    }

                    @Override
                    public void onError(ErrorMessage e) {
                        // An error shows an empty list, the same as a result with no favorites.
                        if (mView != null) {
                            mView.showAudioData(new ArrayList<FavoriteAudio>());
                        }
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
                // A null status becomes a default object so the stream still emits. The handler
                // then reads that object's online and playing values.
                if(info == null) info = new DeviceStatusInfo();
                e.onNext(info);
            }
        }, new Utils.RxCallBack<DeviceStatusInfo>() {

            @Override
            public void Success(DeviceStatusInfo result) {
                handleDeviceStatus(result);
            }

            // Fail and error leave the view and the cache unchanged.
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
        // The online value is keyed per device udid, while the playing value uses one shared key,
        // so the latest device read overwrites it.
        UnisCacheUtils.put("online_status" + result.getUdid(), result.getOnline());
        UnisCacheUtils.put("playing_status", result.getPlaying());
    }

    private void showDeviceStatus(DeviceStatusInfo result) {
        // Playing state is shown before online state.
        showPlayingStatus(result);
        showOnlineStatus(result);
    }

    private void showOnlineStatus(DeviceStatusInfo result) {
        // 1 maps to online and 2 maps to offline. Any other value leaves the view's online state
        // as it was.
        if (result.getOnline() == 1) {
            if (mView != null)
                mView.online();
        } else if (result.getOnline() == 2) {
            if (mView != null)
                mView.offline();
        }
    }

    private void showPlayingStatus(DeviceStatusInfo result) {
        // Only 1 counts as playing. Every other value, including the default, shows stop, and
        // pause() is not called from here.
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
