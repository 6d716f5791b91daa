/*
 * Drives a music player screen for the bound device. It reads device info and capabilities, sends
 * device settings (shutdown timer, child lock, sleep time, volume, play mode), controls playback,
 * manages favourites, and turns incoming MQTT messages into now-playing, progress and play-type
 * updates. Most device calls run through Utils.sendRequest, where an ObservableOnSubscribe emits
 * one value and an RxCallBack receives it. Other calls subscribe a BaseSubscriber to
 * KarMusicManager observables. Shared state links the message handlers to later requests: the
 * current udid, the play type per udid, the page numbers already reported, the current track's
 * total time, and the accumulated play list.
 */
package com.altemex.karrobot.presenter.music;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.fenlator.karrobot.R;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.UniKarMusicSkillManagerImpl;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.kar.bean.album.AudioListsBean;
import com.altemex.kar.bean.album.PlayListAudio;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.manager.KarMusicManager;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.MusicStatus;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.mqtt.AudioProgressBean;
import com.altemex.karrobot.mqtt.PlayerItem;
import com.altemex.karrobot.mqtt.PlayerStatusBean;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.ErrorMessageUtils;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.UnikarTimeUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter that turns view requests into device and music-service calls and reports results back
 * through mView, posting some view updates through mPausedHandler.
 */
public class MusicPlayerPresenter extends MusicPlayerContract.IMusicPlayerPresenter {
    /**
     * Maps a device udid to its play-list type, stored as a string. It is filled by 1008 messages
     * for the current device and by addPlaytype. getCurrentPlayAudioList reads it and falls back
     * to 1 when there is no entry.
     */
    private Map<String, String> mPlayType = new HashMap<>();
    /**
     * Records, under keys "page_no_key" plus the page number, which play-list pages have already
     * been sent to the view. saveUdidToMap empties it when the device udid changes, so pages are
     * reported again for the new device.
     */
    private Map<String, Integer> pageNoMap = new HashMap<>();
    /**
     * Holds one entry, "music_udid_map", with the udid seen by the last handled MQTT message; it
     * is used to detect a device switch.
     */
    private Map<String, String> mUdidMap = new HashMap<>();
    /**
     * Current device udid, reread from shared preferences by the constructor, sendMqttMessage,
     * handleMqttMessage and getCurrentPlayAudioList. pareseAudioInfo and addPlaytype use whatever
     * value was read last.
     */
    private String udid;
    private Context mContext;
    /**
     * Accumulated play-list pages. handleCurrentPlayList only adds to it, and the same list
     * instance is handed to the view each time.
     */
    private List<Audio> mAudioList = new ArrayList<>();
    /**
     * Total time of the current track, taken from the last 1003 message. It scales 1012 progress
     * percentages into milliseconds and stays 0 until a 1003 message arrives, so earlier progress
     * shows zero time.
     */
    private int mTotalTime = 0;

    private UniKarMusicSkillManagerImpl mUniKarMusicSkillManager;
    private UniKarDeviceSkillManagerImpl mUniKarDeviceSkillManager;
    private KarMusicManager mKarAudioManager;

    /**
     * Builds the device-skill, music and music-skill managers from the application's base context
     * and reads the initial udid, so the presenter works without any later setup call.
     */
    public MusicPlayerPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mUniKarDeviceSkillManager = new UniKarDeviceSkillManagerImpl(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext());
        mKarAudioManager = new KarMusicManager(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext());
        udid = SharedPreferencesHelper.getDeviceUdid(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext());
        mContext = com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext();
        // This must come after mContext is assigned above, because this manager is built from it.
        mUniKarMusicSkillManager = new UniKarMusicSkillManagerImpl(mContext);
    }

    @Override
    public void getDeviceInfo(LifecycleOwner owner) {
        // A new device manager is created for each call and captured by the request, which does
        // all three lookups in getDeviceDataFromNet. Only a successful result reaches the view;
        // failures are dropped.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext());
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                getDeviceDataFromNet(e, mUniKarDeviceManager);
            }
        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo response) {
                //所有设备信息
                mView.showAllDeviceData(response);
            }

            @Override
            public void Fail(String error) {
            }

            @Override
            public void error(String error) {
            }
        });
    }

    /**
     * Fetches device data in three dependent steps. Base info is requested only when the
     * bound-device list is not null, and detail info only when base info is not null; detail is
     * looked up from the unique-info list, not from the base info. A null at any step leaves the
     * later fields null, and the partly filled object is still emitted.
     */
    private void getDeviceDataFromNet(ObservableEmitter<Object> e, UniKarDeviceManager mUniKarDeviceManager) {
        DeviceAllInfo deviceInfo = new DeviceAllInfo();
        List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
        deviceInfo.setUniqueInfoList(uniqueInfoList);
        //设备相关数据信息
        List<DeviceBaseInfo> baseInfos = null;
        if (uniqueInfoList != null) {
            //设备基本信息
            baseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
        }
        //设备详细信息
        List detailInfos = null;
        if (baseInfos != null) {
            detailInfos = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfoList);
        }
        deviceInfo.setBaseInfos(baseInfos);
        deviceInfo.setDetailInfos(detailInfos);
        // Emits exactly one DeviceAllInfo, even when its lists are null, so the success callback
        // receives whatever was gathered.
        e.onNext(deviceInfo);
    }

    @Override
    public void queryDeviceFeature(LifecycleOwner owner) {
        // Loads the device capability map, which maps a capability key to its supported command
        // names, and passes it to handDeviceFeature. Failures are ignored, so the view keeps its
        // current feature state.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                Map<String, List<String>> deviceFeature = mUniKarDeviceSkillManager.queryDeviceCapability();
                // RxJava 2 rejects null in onNext, so a missing map is replaced with an empty one,
                // which handDeviceFeature then ignores.
                if (deviceFeature == null)
                    deviceFeature = new HashMap<>();
                e.onNext(deviceFeature);
            }
        }, new Utils.RxCallBack<Map<String, List<String>>>() {
            @Override
            public void Success(Map<String, List<String>> response) {
                handDeviceFeature(response);
            }

            @Override
            public void Fail(String error) {
            }

            @Override
            public void error(String error) {
            }
        });
    }

    /**
     * An empty map stops all feature handling. Otherwise the first reminder capability entry, if
     * any, is cached under "cache_reminder", and then the per-feature checks run.
     */
    private void handDeviceFeature(Map<String, List<String>> response) {
        if (response == null || response.size() <= 0) {
            return;
        }
        if (response.get("iot.capability.app.skill.reminder") != null && response.get("iot.capability.app.skill.reminder").size() > 0) {
            UnisCacheUtils.put("cache_reminder", response.get("iot.capability.app.skill.reminder").get(0));
        }
        if (response != null) {
            handleDetailFeature(response);
        }

    }


    /**
     * Runs four independent checks in a fixed order (power off, child lock, volume, audio
     * progress). Each one posts exactly one show or hide call to the view.
     */
    private void handleDetailFeature(Map<String, List<String>> response) {
        handlePowerOffFeature(response);
        handleChildLockFeature(response);
        handleVolumeFeature(response);
        handleAuoprFeature(response);
    }

    /**
     * Looks up the command list under "iot.capability.auopr". If it holds the progress command,
     * the view shows progress controls; otherwise it shows the no-progress layout.
     */
    private void handleAuoprFeature(Map<String, List<String>> response) {
        if (response.get("iot.capability.auopr").contains("iot.command.auopr.progress")) {
            Logger.d("FEATURE_KEY_AUOPR");
            // The view call is posted through mPausedHandler instead of being made directly from
            // the request callback.
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showProgressFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoProgressFeature();
                }
            });
        }
    }

    private void handleVolumeFeature(Map<String, List<String>> response) {
        // The volume, child-lock and power-off checks all read the same "iot.capability.devicemgr"
        // list and differ only in the command name searched.
        if (response.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.volum")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showVolumFeature(true);
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showVolumFeature(false);
                }
            });
        }
    }

    private void handleChildLockFeature(Map<String, List<String>> response) {
        // Chooses between the child-lock and no-child-lock views based on whether the
        // device-manager command list contains the child-lock setting.
        if (response.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.childlock")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showChildLockFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoChildLockFeature();
                }
            });
        }
    }

    private void handlePowerOffFeature(Map<String, List<String>> response) {
        // Chooses between the shutdown and no-shutdown views based on whether the device-manager
        // command list contains the power-off setting.
        if (response.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.poweroff")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showShutDownFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoShutDownFeature();
                }
            });
        }
    }

    @Override
    public void isFavorite(LifecycleOwner owner, Audio audio) {
        // Queries favourite status by the audio id as a string with the "tb" type. The owner is
        // not used here, and errors are ignored.
        mKarAudioManager.queryFavoriteStatus(String.valueOf(audio.getAudioId()), "tb")
                .subscribe(new BaseSubscriber<KarResponseInfo>() {
                    @Override
                    public void onSubscriberNext(KarResponseInfo result) {
                        // The result arrives as a boxed Double. -1 means not a favourite; any
                        // other value is the favourites id, truncated to int for the view, so 57.0
                        // becomes 57.
                        double favoritesId = (double) result.getResult();
                        if (favoritesId != -1) {
                            mView.showFavoriteStatus(true, (int) favoritesId);
                        } else {
                            mView.showFavoriteStatus(false, 0);
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {

                    }
                });
    }

    @Override
    public void setFavorite(LifecycleOwner owner, Audio audio, int id, boolean isCollected) {
        // Returns without a request when the device is offline; ondeviceOffline has already shown
        // the offline toast.
        if (ondeviceOffline()) {
            return;
        }
        MusicCommonInfo musicCommonInfo = new MusicCommonInfo();
        musicCommonInfo.setName(audio.getTitle());
        musicCommonInfo.setfID(audio.getAudioId());
        // Sends the audio's title and id with the given favourites id and collect flag. Error code
        // 0 toasts success; any other code toasts failure, and a transport error toasts the
        // message mapped by ErrorMessageUtils.
        mKarAudioManager.setFavorite(musicCommonInfo, id, "tb", isCollected)
                .subscribe(new BaseSubscriber<KarResponseInfo>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        String message = ErrorMessageUtils.handleErrorCode(errorMessage);
                        Toaster.showShortToast(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext(), message);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo karResponseInfo) {
                        if (karResponseInfo.getErrorCode() == 0)
                            Toaster.showShortToast(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext(), "收藏成功！");
                        else {
                            Toaster.showShortToast(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext(), "收藏失败！");
                        }
                    }
                });

    }

    @Override
    public void setShutDownTime(LifecycleOwner owner, final int time) {
        if (ondeviceOffline()) {
            return;
        }
        // The device answers with an integer code; only 0 counts as success, and Fail and error
        // are both reported as failure.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(mUniKarDeviceSkillManager.setDeviceShutDownTime(time));
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {
                if (response == 0) {
                    mView.onSetShutDownTimeSucceed();
                } else {
                    mView.onSetShutDownTimeFailed();
                }
            }

            @Override
            public void Fail(String error) {
                mView.onSetShutDownTimeFailed();
            }

            @Override
            public void error(String error) {
                mView.onSetShutDownTimeFailed();
            }
        });
    }

    @Override
    public void getShutDownTime(LifecycleOwner owner) {
        // Passes the device's shutdown time to the view unchanged; failures leave the view as it
        // was.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(mUniKarDeviceSkillManager.getDeviceShutDownTime());
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {
                mView.showShutdownTime(response);
            }

            @Override
            public void Fail(String error) {
            }

            @Override
            public void error(String error) {
            }
        });
    }

    @Override
    public void getChildLockStatus(LifecycleOwner owner) {
        // Passes the raw child-lock status integer to the view; failures are ignored.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(mUniKarDeviceSkillManager.getDeviceLockStatus());
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {
                mView.showChildLockStatus(response);
            }

            @Override
            public void Fail(String error) {
            }

            @Override
            public void error(String error) {
            }
        });
    }


    @Override
    public void setChildLockStatus(LifecycleOwner owner, final int status) {
        if (ondeviceOffline()) {
            return;
        }
        // Sends the lock status and maps the reply code to a message. For example, 0 reports
        // success, 4001 gives the device_offline string, 4006 gives wait_try, and any other code,
        // or a Fail or error, gives set_failded.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(mUniKarDeviceSkillManager.setDeviceLockStatus(status));
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {
                if (response == 0) {
                    mView.onChildLockStatusSucceed();
                } else {
                    if (response == 4001)
                        mView.onChildLockStatusFailed(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext().getString(R.string.device_offline));
                    else if (response == 4006) {
                        mView.onChildLockStatusFailed(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext().getString(R.string.wait_try));
                    } else {
                        mView.onChildLockStatusFailed(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
                    }
                }
            }

            @Override
            public void Fail(String error) {
                mView.onChildLockStatusFailed(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
            }

            @Override
            public void error(String error) {
                mView.onChildLockStatusFailed(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
            }
        });
    }

    @Override
    public void getSleepTime() {
        int sleepIdleTime = 0;
        if (KarApplication.getInstance().getControlledDevice() != null) {
            sleepIdleTime = KarApplication.getInstance().getControlledDevice().getSleepIdleTime();
        }
        mView.showSleepTimeView(sleepIdleTime);
    }

    @Override
    public void setSleepTime(LifecycleOwner owner, final int time) {
        if (ondeviceOffline()) {
            return;
        }
        // On reply 0 the requested time is echoed back to the view, so the view shows the value
        // sent rather than a value read from the device.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(mUniKarDeviceSkillManager.setDeviceSleepTime(time));
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {
                if (response == 0) {
                    mView.onSetSleepTimeSucceed(time);
                } else {
                    mView.onSetSleepTimeFailed();
                }
            }

            @Override
            public void Fail(String error) {
                mView.onSetSleepTimeFailed();
            }

            @Override
            public void error(String error) {
                mView.onSetSleepTimeFailed();
            }
        });
    }

    @Override
    public void setDeviceVolume(LifecycleOwner owner, final int volume) {
        if (ondeviceOffline()) {
            return;
        }
        // Sends the absolute volume. Only reply 0 counts as success, and Fail or error is reported
        // as failure.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(mUniKarDeviceSkillManager.setDeviceVolume(volume));
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {
                if (response == 0) {
                    mView.onSetVolumeucceed();
                } else {
                    mView.onSetVolumeFailed();
                }
            }

            @Override
            public void Fail(String error) {
                mView.onSetVolumeFailed();
            }

            @Override
            public void error(String error) {
                mView.onSetVolumeFailed();
            }
        });
    }

    @Override
    public void volumeUp(LifecycleOwner owner, int type) {
        // Fire-and-forget step up in volume. It has no offline check, ignores owner and type, and
        // drops both the result and errors.
        mKarAudioManager.volumeUp().subscribe(new BaseSubscriber<KarResponseInfo>() {
            @Override
            public void onSubscriberNext(KarResponseInfo result) {

            }

            @Override
            public void onError(ErrorMessage e) {

            }
        });
    }

    @Override
    public void volumeDown(LifecycleOwner owner, int type) {
        // Fire-and-forget step down in volume, handled the same way as volumeUp.
        mKarAudioManager.volumeDown().subscribe(new BaseSubscriber<KarResponseInfo>() {
            @Override
            public void onSubscriberNext(KarResponseInfo result) {

            }

            @Override
            public void onError(ErrorMessage e) {

            }
        });
    }

    @Override
    public void getDeviceVolume(LifecycleOwner owner) {
        // Passes the device's current volume integer to the view; failures are ignored.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(mUniKarDeviceSkillManager.getDeviceVolume());
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {
                mView.showDeviceVolume(response);
            }

            @Override
            public void Fail(String error) {
            }

            @Override
            public void error(String error) {
            }
        });
    }

    @Override
    public void getDevicePlayMode(LifecycleOwner owner) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(mUniKarDeviceSkillManager.getDevicePlayMode());
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {
                // Mode codes: 1 shows loop mode, 2 shows single mode, and any other value,
                // including 0 or an unknown code, shows random mode.
                if (response == 1)
                    mView.showLoopMode();
                else if (response == 2)
                    mView.showSingleMode();
                else
                    mView.showRandomMode();
            }

            @Override
            public void Fail(String error) {
            }

            @Override
            public void error(String error) {
            }
        });
    }

    @Override
    public void setPlayMode(LifecycleOwner owner, final int mode) {
        if (ondeviceOffline()) {
            return;
        }
        // Sends the mode code to the device and reports success only when the reply is 0.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(mUniKarDeviceSkillManager.setDevicePlayMode(mode));
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {
                if (response == 0) {
                    mView.onSetPlayModeSucceed();
                } else {
                    mView.onSetPlayModeFailed();
                }
            }

            @Override
            public void Fail(String error) {
                mView.onSetPlayModeFailed();
            }

            @Override
            public void error(String error) {
                mView.onSetPlayModeFailed();
            }
        });
    }


    // 播放音频并告知播放是否成功
    @Override
    public void playAudioOnDevice(LifecycleOwner owner, Audio audio, int fid, int playType, final boolean isFirstIn, final int playListType) {
        if (ondeviceOffline()) {
            return;
        }
        // Starts playback by album id, audio id, play type, fid and play-list type. isFirstIn is
        // not sent anywhere; it is only passed back to the view on success. Errors are ignored.
        mKarAudioManager.playAudioV2(audio.getAlbumId(), audio.getAudioId(), playType, fid, playListType)
                .subscribe(new BaseSubscriber<KarResponseInfo>() {
                    @Override
                    public void onSubscriberNext(KarResponseInfo result) {
                        afterPlayAudio(result, isFirstIn);
                    }

                    @Override
                    public void onError(ErrorMessage e) {

                    }
                });
    }

    /**
     * A null reply becomes the generic other_error string. Error code 0 is success, and any other
     * code shows the server's message.
     */
    private void afterPlayAudio(KarResponseInfo karResponseInfo, boolean isFirstIn) {
        if (karResponseInfo != null ) {
            if (karResponseInfo.getErrorCode() == 0) {
                mView.onPlayAudioSucceed(isFirstIn);
            } else {
                mView.onPlayAudioFailed(karResponseInfo.getMessage());
            }
        }else {
            mView.onPlayAudioFailed(KarApplication.getInstance().getBaseContext().getString(R.string.other_error));
        }
    }

    @Override
    public void sendMqttMessage(int status) {
        // The udid is refreshed first so the status is tagged with the currently selected device.
        udid = SharedPreferencesHelper.getDeviceUdid(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext());
        PlayerStatusBean playerStatusBean = new PlayerStatusBean();
        playerStatusBean.setUploadPlayerStatus(new PlayerStatusBean.PlayerStatus());
        // The stored account id must parse as an int, because Integer.parseInt throws on a
        // non-numeric string.
        playerStatusBean.getUploadPlayerStatus().setKa(Integer.parseInt(SharedPreferencesUtils.getAccountId(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext())));
        playerStatusBean.getUploadPlayerStatus().setStatus(status);
        playerStatusBean.getUploadPlayerStatus().setUdid(udid);
        playerStatusBean.getUploadPlayerStatus()
                .setdAppkey(SharedPreferencesHelper.getDeviceAppkey(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext()));
        // Only the inner PlayerStatus object is serialised and pushed, not the PlayerStatusBean
        // wrapper.
        UniKarPushManager.getInstance().sendMessage(JsonParseUtil.object2Json(playerStatusBean.getUploadPlayerStatus()));
    }

    @Override
    public void handleMqttMessage(String message) {
        // Dispatches on the message's numeric "id". 1006 refreshes play or pause state from the
        // cache, 1003 updates the now-playing track, 1008 stores the play type, and 1012 updates
        // progress. Any other id, including -1 from an unreadable message, is ignored.
        udid = SharedPreferencesHelper.getDeviceUdid(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext());

        // Runs before dispatch so that after a device switch, pageNoMap is already cleared when a
        // 1003 message computes its page.
        saveUdidToMap();
        int messageId = pareseMessageId(message);
        if (messageId == 1006) {
            handlePlayingStatus();
            return;
        }
        if (messageId == 1003) {
            pareseAudioInfo(message);
            return;
        }
        if (messageId == 1008) {
            pareseAudioStatus(message);
            return;
        }
        if (messageId == 1012) {
            parseAudioProgress(message);
            return;
        }
    }

    private void saveUdidToMap() {
        // If the stored udid is missing or differs from the current one, the new udid is stored
        // and the reported-page record is cleared.
        String udidLocal = mUdidMap.get("music_udid_map");
        if (udidLocal == null || !udidLocal.equals(udid)) {
            mUdidMap.put("music_udid_map", udid);
            pageNoMap.clear();
        }
    }

    private void handlePlayingStatus() {
        // Uses only the cached "playing_status" value, not the message body. getAudioStatus
        // reaches the same code path.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                // A cached status of 1 means playing. Any other value, or none yet, shows the paused state.
                Object cache_status = UnisCacheUtils.getResult("playing_status");//判断播放状态
                if (cache_status != null && (int) cache_status == 1) {
                    mView.showAudioPlayStatus();
                } else {
                    mView.showAudioPauseStatus();
                }
            }
        });
    }

    private int pareseMessageId(String message) {
        int messageId = -1;
        try {
            // Any failure (invalid JSON, a non-object root, or a missing or non-numeric "id")
            // leaves the result at -1, which handleMqttMessage ignores.
            messageId = new JsonParser().parse(message).getAsJsonObject().get("id").getAsInt();
        } catch (Exception e) {

        }
        return messageId;
    }

    private void pareseAudioInfo(String message) {
        // A message that does not map to a PlayerItem is dropped, as is one whose udid differs
        // from the current device.
        final PlayerItem playerItem = JsonParseUtil.json2Object(message, PlayerItem.class);
        if (playerItem == null) {
            return;
        }
        // 过滤不是本设备的消息
        if (!udid.equals(playerItem.getUdid())) {
            return;
        }
        //显示当前播放歌曲
        mView.showMqttAudioInfo(playerItem);
        // Stores the playing file id in shared preferences so it is available after this message
        // is handled.
        SharedPreferencesUtils.savePlayFid(playerItem.getFileID());

        // The page is the track index divided by 30 with integer division. Indexes 0 to 29 give
        // page 0, and index 65 gives page 2.
        int pageNo = 0;
        if (playerItem != null)
            pageNo = (pageNo + playerItem.getIndex()) / 30;
        // Keeps the track's total time for converting later 1012 progress percentages.
        mTotalTime = playerItem.getTotalTime();
        // Reports a page to the view only the first time it appears since the last device switch.
        // For example, index 65 reports page 2 once under key "page_no_key2"; later tracks on the
        // same page skip the call.
        if (pageNoMap.get("page_no_key" + pageNo) == null || pageNoMap.get("page_no_key" + pageNo) != pageNo) {
            mView.showPageNoAndPlayType(pageNo);
            pageNoMap.put("page_no_key" + pageNo, pageNo);
        }

    }

    private void pareseAudioStatus(String message) {
        // Stores the play-list type as a string under the udid, but only when the message's udid
        // matches the stored device udid; messages for other devices change nothing.
        MusicStatus musicStatus = JsonParseUtil.json2Object(message, MusicStatus.class);
        if (musicStatus == null) {
            return;
        }
        // 过滤不是本设备的消息
        if (musicStatus.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mContext))) {
            mPlayType.put(musicStatus.getUdid(), String.valueOf(musicStatus.getPlType()));
        }
    }

    private void parseAudioProgress(String message) {
        // Progress is treated as a percentage. With progress 50 and mTotalTime 240000, the current
        // time is 120000 ms, or 120 seconds for the text, and the bar position is (int)(0.5 × 52)
        // = 26 of 52 steps.
        final AudioProgressBean audioProgress = JsonParseUtil.json2Object(message, AudioProgressBean.class);
        try {
            if (audioProgress.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mContext))) {
                //获取当前播放歌曲的进度
                final float currentMillis = audioProgress.getProgress() / 100f * mTotalTime;
                //进度条进度
                final int finalCurrentProgress = (int) (audioProgress.getProgress() / 100f * 52);
                // Whole seconds are passed to the formatter, while the raw milliseconds go to the
                // view separately.
                final String currentTimeText = UnikarTimeUtils.stringForTime((int) (currentMillis / 1000));
                final int finalCurrentTime = (int) currentMillis;
                // Posted as one runnable, so the time text and bar position are updated together.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showCurrentTime(currentTimeText, finalCurrentTime);
                        mView.showCurrentProgress(finalCurrentProgress);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * 查询当前播放列表
     */
    @Override
    public void getCurrentPlayAudioList(LifecycleOwner owner, int currentPage, int pageSize, final int actionType) {
        // Play type comes from mPlayType for the current udid and stays 1 when there is no entry
        // or it is not numeric, because the parse exception is caught. A null result or playlist
        // leaves the view untouched, and errors are ignored.
        udid = SharedPreferencesHelper.getDeviceUdid(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext());
        // 设备播放列表类型
        int playType = 1;
        try {
            playType = Integer.parseInt(mPlayType.get(udid));
        } catch (Exception e) {
        }
        // Page size and page number are sent as strings; actionType is carried through to
        // handleCurrentPlayList.
        mKarAudioManager.queryAudioListByType(playType, String.valueOf(pageSize), String.valueOf(currentPage)).subscribe(new BaseSubscriber<KarResponseInfo<AudioListsBean>>() {

            @Override
            public void onSubscriberNext(KarResponseInfo<AudioListsBean> result) {
                if (result.getResult()
                        != null && result.getResult().getPlaylst() != null) {
                    List<Audio> audios = new ArrayList<>();
                    // Each playlist entry is copied into an Audio: its id becomes the audio id,
                    // its name the title, and its durationTime the duration, along with index,
                    // artist, data source and image URL.
                    for (PlayListAudio playListAudio : result.getResult().getPlaylst()) {
                        Audio audio = new Audio();
                        audio.setIndex(playListAudio.getIndex());
                        audio.setAudioId(playListAudio.getId());
                        audio.setTitle(playListAudio.getName());
                        audio.setArtist(playListAudio.getArtist());
                        audio.setDataSource(playListAudio.getDataSource());
                        audio.setImgUrl(playListAudio.getImgUrl());
                        audio.setDuration(playListAudio.getDurationTime());
                        audios.add(audio);
                    }
                    handleCurrentPlayList(audios, actionType);
                }
            }

            @Override
            public void onError(ErrorMessage e) {
            }
        });
    }

    @Override
    public void nextAudio(LifecycleOwner owner) {
        if (ondeviceOffline()) {
            return;
        }
        // Fire-and-forget skip to the next track after the offline check; the result and errors
        // are dropped, and the track change is expected to arrive through MQTT messages.
        mKarAudioManager.playNext().subscribe(new BaseSubscriber<KarResponseInfo>() {
            @Override
            public void onSubscriberNext(KarResponseInfo result) {

            }

            @Override
            public void onError(ErrorMessage e) {

            }
        });
    }

    @Override
    public void lastAudio(LifecycleOwner owner) {
        if (ondeviceOffline()) {
            return;
        }
        // Fire-and-forget skip to the previous track after the offline check; the result and
        // errors are dropped.
        mKarAudioManager.playPre().subscribe(new BaseSubscriber<KarResponseInfo>() {
            @Override
            public void onSubscriberNext(KarResponseInfo result) {

            }

            @Override
            public void onError(ErrorMessage e) {

            }
        });
    }

    @Override
    public void jumpToPlay(LifecycleOwner owner, int fid) {
        if (ondeviceOffline()) {
            return;
        }
        // The fid argument is sent as the jump index, with the device appkey and udid from
        // preferences and an empty MusicCommonInfo. The skill manager is called directly and its
        // return value is not used.
        MusicSkillParams musicSkillParams = new MusicSkillParams();
        musicSkillParams.setJumpIndex(fid);
        musicSkillParams.setDeviceAppkey(SharedPreferencesHelper.getDeviceAppkey(mContext));
        musicSkillParams.setDeviceUdid(SharedPreferencesHelper.getDeviceUdid(mContext));
        MusicCommonInfo mMusicInfo = new MusicCommonInfo();
        musicSkillParams.setMusicCommonInfo(mMusicInfo);
        mUniKarMusicSkillManager.jumpToPlay(musicSkillParams);
    }

    @Override
    public void resume(LifecycleOwner owner) {
        if (ondeviceOffline()) {
            return;
        }
        // Runs after the offline check inside sendRequest, so the blocking call below waits on the
        // request's thread rather than the caller's.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // 1 is emitted once the resume call is answered, whatever it did, and every
                // callback ignores the outcome.
                mKarAudioManager.resume().blockingFirst();
                e.onNext(1);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {

            }

            @Override
            public void Fail(String error) {

            }

            @Override
            public void error(String error) {

            }
        });
    }

    @Override
    public void pause(LifecycleOwner owner) {
        if (ondeviceOffline()) {
            return;
        }
        // Same shape as resume: blocks on the first pause reply, then emits 1, and every callback
        // ignores the outcome.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                mKarAudioManager.pause().blockingFirst();
                e.onNext(1);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer response) {

            }

            @Override
            public void Fail(String error) {

            }

            @Override
            public void error(String error) {

            }
        });
    }

    @Override
    public void getAudioStatus() {
        // Refreshes the play or pause display from the cached status without contacting the
        // device.
        handlePlayingStatus();

    }

    @Override
    public Map<String, String> getPlayType() {
        // Returns the live map, so changes made by the caller also change the play type that
        // getCurrentPlayAudioList later uses.
        return mPlayType;
    }

    @Override
    public void addPlaytype(String playType) {
        // Stores under the udid read last, which may belong to the previously selected device if
        // no refresh has happened since.
        mPlayType.put(udid, playType);
    }


    /**
     * actionType 1 appends at the end, 2 inserts at the front (for pages before the loaded ones),
     * and any other value also appends.
     */
    private void handleCurrentPlayList(List<Audio> audios, int actionType) {
        boolean isLastPage = false;
        if (audios != null) {
            if (actionType == 1) {
                mAudioList.addAll(mAudioList.size(), audios);
            } else if (actionType == 2) {
                mAudioList.addAll(0, audios);
            } else {
                mAudioList.addAll(audios);
            }

        }
        // A page is treated as the last one when it holds fewer than 30 items. A full page of 30
        // keeps loading enabled, while 12 items ends it; this threshold does not depend on the
        // pageSize that was requested.
        if (audios == null || audios.size() < 30) {
            isLastPage = true;//已查询完毕
        } else {
            isLastPage = false;
        }
        mView.showCurrentPlayAudioList(mAudioList, actionType, isLastPage);
    }

    /**
     * 判断是否离线
     */
    private boolean ondeviceOffline() {
        // Status 2 is treated as offline: the offline toast is shown and true stops the calling
        // command. Any other status lets the command go ahead.
        int status = DeviceMgrUtils.getOnlineStatus();
        if (status == 2) {
            Toaster.showShortToast(com.altemex.karrobot.application.KarApplication.getInstance().getBaseContext(), R.string.device_off_line);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
