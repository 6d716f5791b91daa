/*
 * Declares the contract for a music player screen that works with a device. The view interface
 * receives playback state, play mode, favorites, playlist pages, volume, child lock, shutdown and
 * sleep timer updates, and the abstract presenter exposes the commands and queries behind them.
 * Most presenter methods take a LifecycleOwner from the caller; handleMqttMessage,
 * sendMqttMessage, getSleepTime, getAudioStatus, addPlaytype and getPlayType do not. All of them
 * except getPlayType are void, so their outcomes reach the screen only through MusicPlayerView
 * callbacks.
 */
package com.altemex.karrobot.presenter.music;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.mqtt.PlayerItem;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;
import java.util.Map;

public class MusicPlayerContract {

  public interface MusicPlayerView extends AppBaseView<IMusicPlayerPresenter> {

    void showMqttAudioInfo(PlayerItem playerItem);

    /**
     * Play mode arrives as three separate calls with no argument rather than as one value, so the
     * view has to treat loop, random and single as exclusive states on its own side.
     */
    void showLoopMode();

    void showRandomMode();

    void showSingleMode();

    void showFavoriteStatus(boolean isFavorite, int favoriteType);

    void showSetFavoriteResult(KarResponseInfo karResponseInfo, boolean isSuccess);

    void showCurrentPlayAudioList(List<Audio> listAudio, int playType, boolean isCache);

    void showPageNoAndPlayType(int pageNo);

    void onPlayAudioSucceed(boolean isChange);

    void onPlayAudioFailed(String mSid);

    void showAudioPlayStatus();

    void showAudioPauseStatus();

    void showCurrentProgress(int currentProgress);

    void showDeviceVolume(int volume);

    void showVolumFeature(boolean isShow);

    /**
     * Progress, child lock and shutdown support each come as a pair of show and no-show calls,
     * while volume support uses the single boolean of showVolumFeature.
     */
    void showProgressFeature();

    void showNoProgressFeature();

    void showAllDeviceData(DeviceAllInfo deviceAllData);

    void showNoneDeviceView();

    void showChildLockFeature();

    void showNoChildLockFeature();

    void showChildLockStatus(int childLockStatus);

    void showCurrentTime(String duration, int currentOffset);

    void showShutdownTime(int shutTime);

    void showShutdownRemainTime(long time);

    void showShutDownFeature();

    void showNoShutDownFeature();

    void onChildLockStatusSucceed();

    void onChildLockStatusFailed(String string);

    void onSetShutDownTimeSucceed();

    void onSetShutDownTimeFailed();

    void showSleepTimeView(int sleepTime);

    void onSetVolumeucceed();

    void onSetVolumeFailed();

    void onSetPlayModeSucceed();

    void onSetPlayModeFailed();

    void onSetSleepTimeSucceed(int sleepTime);

    void onSetSleepTimeFailed();
  }


  /**
   * Built on a PausedHandler handed to AppBasePresenter and typed to MusicPlayerView, so
   * implementations report back through the view methods above.
   */
  public static abstract class IMusicPlayerPresenter extends AppBasePresenter<MusicPlayerView> {
    public IMusicPlayerPresenter(PausedHandler pausedHandler) {
      super(pausedHandler);
    }

    /**
     * Takes the raw message text, while the view's showMqttAudioInfo expects a PlayerItem, so
     * turning the text into a PlayerItem falls to implementations.
     */
    public abstract void handleMqttMessage(String mqttMessage);

    public abstract void isFavorite(LifecycleOwner lifecycleOwner, Audio audio);

    public abstract void setFavorite(LifecycleOwner lifecycleOwner, Audio audio, int type,
                                     boolean isCancel);

    public abstract void playAudioOnDevice(LifecycleOwner lifecycleOwner, Audio audio,
                                           int playType, int pageNo, boolean isCache, int playModel);

    public abstract void pause(LifecycleOwner lifecycleOwner);

    public abstract void resume(LifecycleOwner lifecycleOwner);

    public abstract void getDeviceVolume(LifecycleOwner lifecycleOwner);

    public abstract void setDeviceVolume(LifecycleOwner lifecycleOwner, int volume);

    public abstract void queryDeviceFeature(LifecycleOwner lifecycleOwner);

    public abstract void getChildLockStatus(LifecycleOwner lifecycleOwner);

    public abstract void getShutDownTime(LifecycleOwner lifecycleOwner);

    public abstract void getCurrentPlayAudioList(LifecycleOwner lifecycleOwner, int currentPage, int pageSize,
                                                 int playAction);

    public abstract void jumpToPlay(LifecycleOwner lifecycleOwner, int index);

    public abstract void lastAudio(LifecycleOwner lifecycleOwner);

    public abstract void nextAudio(LifecycleOwner lifecycleOwner);

    public abstract void getSleepTime();

    public abstract void getDeviceInfo(LifecycleOwner lifecycleOwner);

    public abstract void getDevicePlayMode(LifecycleOwner lifecycleOwner);

    public abstract void sendMqttMessage(int playMode);

    public abstract void getAudioStatus();

    /**
     * Play types are handled as strings here, and getPlayType is the one presenter method that
     * returns its result directly, as a map, instead of through the view.
     */
    public abstract void addPlaytype(String playType);

    public abstract Map<String, String> getPlayType();

    public abstract void setChildLockStatus(LifecycleOwner lifecycleOwner, int childLockStatus);

    public abstract void setSleepTime(LifecycleOwner lifecycleOwner, int sleepTime);

    public abstract void setShutDownTime(LifecycleOwner lifecycleOwner, int progress);

    /**
     * The current volume comes from the caller, so these calls depend on the screen already
     * holding a volume value, such as one delivered by showDeviceVolume.
     */
    public abstract void volumeUp(LifecycleOwner lifecycleOwner, int mCurrentVolume);

    public abstract void volumeDown(LifecycleOwner lifecycleOwner, int mCurrentVolume);

    public abstract void setPlayMode(LifecycleOwner lifecycleOwner, int playMode);
  }
}
