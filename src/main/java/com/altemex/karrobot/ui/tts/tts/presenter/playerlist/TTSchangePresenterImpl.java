/*
 * Drives the voice list screen: it loads the account's voices with the two default entries hidden,
 * polls the merge progress of voices still being built, and deletes or selects voices. Creating a
 * custom voice takes two steps: a resource check that, when it succeeds, starts a task whose mode
 * code is kept both in a static field and in the cache. getDeviceInfo first caches the device's
 * current voice id, then requests the voice list however that fetch ends. Every network callback
 * first checks that the view is still attached.
 */
package com.altemex.karrobot.ui.tts.tts.presenter.playerlist;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.CttsTaskInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.presenter.tts.MergeStatusManger;
import com.altemex.karrobot.presenter.tts.TTSPlayerListContract;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class TTSchangePresenterImpl extends TTSPlayerListContract.ITTSplayerListPresenter {
    /**
     * Holds the mode code of the most recently created voice task. It is static, so it outlives
     * this presenter and is shared by all instances, and it is written only by createTTStask.
     */
    public static String modeCode;
    private KarTtsManager mKarTtsManager;
    private UniKarDeviceManager mUniKarDeviceManager;

    /**
     * Both managers are built from the application's base context rather than a screen context.
     */
    public TTSchangePresenterImpl(PausedHandler tHandler) {
        super(tHandler);
        mKarTtsManager = new KarTtsManager(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    }

    /**
     * On code 0 this chains straight into createTTStask, so a successful check starts task
     * creation without any view involvement. Any other code hands the status bean and the code to
     * the view to explain why a voice can't be made.
     */
    @Override
    public void queryCttsResource() {
        mKarTtsManager.queryCttsResourceStatus(new HttpCallback() {
            @Override
            public void onResponse(int code, String info, Object data) {
                // Callbacks can arrive after the page is destroyed and mView is cleared, so each
                // one returns early in that case.
                if (checkViewNull()) return;
                CttsStatusBean cttsStatusBean = (CttsStatusBean) data;
                if (code == 0) {
                    createTTStask();
                } else {
                    mView.jumpToCantCreateVoice(cttsStatusBean, code);
                }
            }

            @Override
            public void onError(String error) {
                if (checkViewNull()) return;
                mView.onGetFailedMessage(KarApplication.getInstance().getString(R.string.other_error));
            }
        });
    }

    /**
     * A response with code 0 but null data is treated as a failure. On success the mode code goes
     * into the static field and the cache key "tts_mode_code" before the view is told.
     */
    @Override
    public void createTTStask() {
        mKarTtsManager.createTtsTask(new HttpCallback<CttsTaskInfo>() {
            @Override
            public void onResponse(int code, String info, CttsTaskInfo data) {
                if (checkViewNull()) return;
                if (code == 0 && null != data) {
                    modeCode = data.getmodeCode();
                    Log.d("TTSchangePresenterImpl", "modeCode:" + data.getmodeCode());
                    UnisCacheUtils.put("tts_mode_code", data.getmodeCode());
                    mView.onCttsCreated();
                } else {
                    mView.onGetFailedMessage(KarApplication.getInstance().getString(R.string.other_error));
                }
            }

            @Override
            public void onError(String error) {
                if (checkViewNull()) return;
                mView.onGetFailedMessage(KarApplication.getInstance().getString(R.string.other_error));
            }
        });
    }

    /**
     * Returns true, after logging, when the view has been detached; callers then drop the
     * response.
     */
    private boolean checkViewNull() {
        if (mView == null) {
            Logger.e("mView:page destroyed");
            return true;
        }
        return false;
    }


    /**
     * Only voices still merging are queried, and their entries in the passed list are updated in
     * place. The same list object is then sent back to the view, so the caller sees the changes in
     * its own list.
     */
    @Override
    public void queryMergeStatus(List<PronunciationPersonInfo> mPersonInfoList) {

        String modeCodeList = getModeCodeList(mPersonInfoList);
        // A null result means no voice is merging, so no request is sent and the view is not
        // called.
        if (modeCodeList == null) return;
        mKarTtsManager.queryTtsTaskStatus(modeCodeList, new HttpCallback<TtsTaskStatus>() {
            @Override
            public void onResponse(int code, String info, TtsTaskStatus data) {
                if (checkViewNull()) return;
                afterGetQueryMergeStatus(data, mPersonInfoList);
            }

            @Override
            public void onError(String error) {
                if (checkViewNull()) return;
                mView.onGetFailedMessage(KarApplication.getInstance().getString(R.string.other_error));
            }
        });
    }

    /**
     * If the body or its code entries are null, nothing is updated and the view gets no callback.
     */
    private void afterGetQueryMergeStatus(TtsTaskStatus data, List<PronunciationPersonInfo> mPersonInfoList) {
        if (data != null && data.getCodeEntry() != null) {
            setNewStatus(data, mPersonInfoList);
            mView.onGetTTSPlayerListSuccess(mPersonInfoList);
        }
    }

    private void setNewStatus(TtsTaskStatus data, List<PronunciationPersonInfo> mPersonInfoList) {
        // Every status entry is checked against the whole list, so the cost is entries times list
        // size.
        for (TtsTaskStatus.CodeEntryBean entity : data.getCodeEntry()) {
            getOriginCode(mPersonInfoList, entity);
        }
    }

    private void getOriginCode(List<PronunciationPersonInfo> mPersonInfoList, TtsTaskStatus.CodeEntryBean entity) {
        for (int i = 0; i < mPersonInfoList.size(); i++) {
            // Matches by numeric value: each item's mode code string is parsed as a long, so all
            // codes must be numeric. For example, an entry with code 105 and status 3 sets the
            // item with "105" to status "3".
            if (entity.getModeCode() == Long.parseLong(mPersonInfoList.get(i).getModeCode())) {
                mPersonInfoList.get(i).setStatus(String.valueOf(entity.getStatus()));
            }
        }
    }

    @Nullable
    private String getModeCodeList(List<PronunciationPersonInfo> mPersonInfoList) {
        StringBuilder builder = new StringBuilder();
        for (PronunciationPersonInfo info : mPersonInfoList) {
            if (MergeStatusManger.isMergeing(Integer.parseInt(info.getStatus()))) {
                builder.append(info.getModeCode()).append(",");
            }
        }
        return builder.toString().length() > 0 ? builder.toString().substring(0, builder.toString().length() - 1) : null;
    }

    @Override
    public void getPronunciationPersonList() {
        // The raw list is logged as JSON before filtering.
        mKarTtsManager.getPronunciationPersonList(new HttpCallback<List<PronunciationPersonInfo>>() {
            @Override
            public void onResponse(int code, String info, List<PronunciationPersonInfo> data) {
                if (checkViewNull()) return;
                Logger.d("getPronunciationPersonList:" + JsonParseUtil.object2Json(data));
                afterGetPlayerList(code, info, data);
            }

            @Override
            public void onError(String error) {
                if (checkViewNull()) return;
                mView.onGetFailedMessage(KarApplication.getInstance().getString(R.string.other_error));

            }
        });

    }

    private void afterGetPlayerList(int code, String info, List<PronunciationPersonInfo> data) {
        // The view receives a fresh list, so the server's list is never passed on directly. A
        // non-zero code or null data sends the server's info text to the failure callback.
        List<PronunciationPersonInfo> newInfoList = new ArrayList<>();
        if (code == 0 && data != null) {
            removeDefaultPlayer(data, newInfoList);
            mView.onGetTTSPlayerListSuccess(newInfoList);
        } else {
            mView.onGetTTSPlayerListFailed(info);

        }
    }

    /**
     * 过滤掉默认音色，不在音色列表里面显示
     *
     * @param data
     * @param newInfoList
     */
    private void removeDefaultPlayer(List<PronunciationPersonInfo> data, List<PronunciationPersonInfo> newInfoList) {
        // Copies every entry whose mode code is neither "1" nor "2", keeping the original order.
        // The input list is not modified, and each mode code must be non-null.
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).getModeCode().equals("1") && !data.get(i).getModeCode().equals("2")) {
                newInfoList.add(data.get(i));
            }
        }
    }

    @Override
    public void deleteTTSPlayer(String modeCode) {
        // The view is told only on code 0; a non-zero code produces no view call. A transport
        // error is passed through as raw text instead of the generic error string.
        mKarTtsManager.deleteTTSPlayer(modeCode, new HttpCallback<String>() {
            @Override
            public void onResponse(int code, String info, String data) {
                if (checkViewNull()) return;
                if (code == 0) {
                    mView.onDeleteSucceed();
                }
            }

            @Override
            public void onError(String error) {
                if (checkViewNull()) return;
                mView.onGetFailedMessage(error);
            }
        });
    }

    @Override
    public void setTTSPlayer(int id) {
        // A success code calls onSetTTSPlayerSuccess; otherwise the server info or the error text
        // goes to onSetTTSPlayerFailed.
        mKarTtsManager.updateTTSPlayer(id, new HttpCallback() {
            @Override
            public void onResponse(int code, String info, Object data) {

                if (checkViewNull()) return;
                if (code == 0) {
                    mView.onSetTTSPlayerSuccess();
                } else {
                    mView.onSetTTSPlayerFailed(info);
                }

            }

            @Override
            public void onError(String error) {

                if (checkViewNull()) return;
                mView.onSetTTSPlayerFailed(error);
            }

        });
    }

    @Override
    public void getDeviceInfo(LifecycleOwner owner) {
        // The device lookup runs through Utils.sendRequest bound to the given lifecycle owner, and
        // getDeviceDataFromNet supplies the emitted value.
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                getDeviceDataFromNet(emitter);
            }
        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo deviceAllInfo) {
                if (deviceAllInfo.getBaseInfos() != null) {//判断是否绑定设备
                    // The device's current voice id is cached under "tts_player_id" so the list
                    // screen can read it.
                    String  udid = getDeviceTTSId(deviceAllInfo);
                    UnisCacheUtils.put("tts_player_id",udid);
                }
                // The voice list is requested in all three outcomes, so a failed device lookup
                // never blocks the list from loading.
                getPronunciationPersonList();
            }

            @Override
            public void Fail(String s) {
                getPronunciationPersonList();
            }

            @Override
            public void error(String e) {
                getPronunciationPersonList();
            }
        });
    }

    @NonNull
    private String getDeviceTTSId(DeviceAllInfo deviceAllInfo) {
        String UDID=SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getApplicationContext());
        String ttsPronouncePersonId= DeviceMgrUtils.getControlledDeviceSimple(UDID,deviceAllInfo).getTtsPronouncePersonId();
        return ttsPronouncePersonId.equals("0")?"2":ttsPronouncePersonId;//为0时使用默认音色2
    }

    /**
     * Collects the bound devices and their base info into one DeviceAllInfo and emits it once for
     * the Success callback above.
     */
    private void getDeviceDataFromNet(ObservableEmitter<Object> emitter) {
        DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
        List<DeviceUniqueInfo> bindDeviceInfos = mUniKarDeviceManager.getBindDeviceInfoList();
        deviceAllInfo.setUniqueInfoList(bindDeviceInfos);
        deviceAllInfo.setBaseInfos(mUniKarDeviceManager.getDeviceBaseInfoList(bindDeviceInfos));
        deviceAllInfo.setUniqueInfoList(bindDeviceInfos);
        emitter.onNext(deviceAllInfo);
    }
}
