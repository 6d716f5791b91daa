/*
 * Drives the second step of merging a text-to-speech voice. It loads the audition text and saved
 * speed, pitch and volume for the mode code cached under "tts_mode_code", and fills three sliders
 * from them. The play button checks storage permissions, then asks the presenter for synthesized
 * audio. The audio plays through StatedMediaPlay, whose listener callbacks restore the controls.
 * The save and set buttons send the slider values to the presenter; its success callbacks close
 * the screen, opening the evaluate activity first unless isFromEdit. Volume is tracked in
 * mVolValue, since the step slider reports through its own listener.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.karrobot.record.player.IPlayerListener;
import com.altemex.karrobot.record.player.StatedMediaPlay;
import com.altemex.karrobot.ui.easeui.utils.UiUtils;
import com.altemex.karrobot.ui.tts.tts.presenter.merge.TTSMergeStepTwoContract;
import com.altemex.karrobot.ui.tts.tts.presenter.merge.TTSMergeStepTwoPresenterImpl;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.SeekBarStep;
import com.altemex.karrobot.view.SeekBarStepException;
import com.altemex.util.UnisCacheUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TTSMergeStepTwoFragment
    extends BaseTTSFragment<TTSMergeStepTwoContract.TTSMergeStepTwoView, TTSMergeStepTwoContract.TTSMergeStepTwoPresenter>
    implements TTSMergeStepTwoContract.TTSMergeStepTwoView, EasyPermissions.PermissionCallbacks, IPlayerListener {

    private static final String MODE_CODE = "modeCode";
    @Bind(R.id.tv_word_speed) TextView mTvWordSpeed;
    @Bind(R.id.tv_voice_value) TextView mTvVoiceValue;
    @Bind(R.id.tv_volume) TextView mTvVolume;
    @Bind(R.id.btn_save_tts_player) Button mBtnSaveTtsPlayer;
    @Bind(R.id.btn_set_tts_player) Button mBtnSetTtsPlayer;
    @Bind(R.id.sb_word_speed) SeekBar mSbWordSpeed;
    @Bind(R.id.iv_merge_voice_listener_bg) ImageView mIvMergeVoiceListenerBg;
    @Bind(R.id.sb_voice_value) SeekBar mSbVoiceValue;
    @Bind(R.id.sb_volume_value) SeekBarStep mSbVolumeValue;
    @Bind(R.id.ll_icon_merge_voice_listener) FrameLayout mLlIconMergeVoiceListener;
    @Bind(R.id.tv_tts_merge_content) TextView mTvTtsMergeContent;
    @Bind(R.id.iv_play_merge_tts) ImageView mIvPlayMergeTts;
    @Bind(R.id.iv_pause_merge_tts) ImageView mIvPauseMergeTts;
    @Bind(R.id.view_dash) View mViewDash;
    @Bind(R.id.ll_word_speed) LinearLayout mLlWordSpeed;
    @Bind(R.id.ll_voice_value) LinearLayout mLlVoiceValue;
    @Bind(R.id.ll_volume) LinearLayout mLlVolume;

    /**
     * 音量值
     */
    private int mVolValue = 50;
    private static final int RC_AUDIO_AND_WRITE = 0x07c;
    /**
     * Storage read and write permissions that audioTask requires before any playback starts.
     */
    private static final String[] AUDIO_AND_WRITE = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    /**
     * Created in initPlayer, stopped in onDestroyView and detached from this listener in
     * onDestroy.
     */
    private StatedMediaPlay statedMediaPlay;
    /**
     * Spins the listener background while the audio stream is being fetched. It is cleared on
     * stream success, stream failure and playback completion.
     */
    private Animation rotateAnimation;
    /**
     * Read from the arguments and false when they are absent. It decides whether leaving opens the
     * evaluate screen, and it is passed to the exit dialog.
     */
    private boolean isFromEdit;

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_merge_step_two;
    }

    @Override
    public TTSMergeStepTwoContract.TTSMergeStepTwoPresenter initPresenter() {
        // The presenter gets the main-thread handler.
        return new TTSMergeStepTwoPresenterImpl(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            isFromEdit = getArguments().getBoolean("isFromEdit", false);
        }
        // Starts the audition fetch; the result lands in onGetAuditionInfoOk or
        // onGetAuditionInfoFailed, which set the sliders.
        getAuditionData();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        initDashLine();
        initSeekBarListener();
        initPlayer();
        initAnim();
    }

    /**
     * 设置虚线
     */
    private void initDashLine() {
        mViewDash.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * initialize sb listener
     */
    private void initSeekBarListener() {
        try {
            // Limits volume to 40 through 70 in steps of 1, so the default of 55 used elsewhere
            // lies inside. A failure is only logged.
            mSbVolumeValue.setMaxMin(70, 40, 1);
        } catch (SeekBarStepException e) {
            e.printStackTrace();
        }
        mSbVolumeValue.setOnSeekBarStepChangeListener(
            new SeekBarStep.OnSeekBarStepChangeListener() {
                @Override
                public void onProgressChanged(float progress) {
                    // The float progress is truncated to int. mVolValue, not the slider, is what
                    // playTTS and saveTTSPlayer send as the volume.
                    mVolValue = (int) progress;
                }

                @Override
                public void onStartTrackingTouch(float currentProgress) {

                }

                @Override
                public void onStopTrackingTouch(float currentProgress) {

                }
            });
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_merge_voice_title);
    }

    /**
     * 获取试听文本等
     */
    private void getAuditionData() {
        // String concatenation turns a missing cached value into the text "null" rather than
        // passing null.
        mPresenter.getAuditionInfo(UnisCacheUtils.getResult("tts_mode_code") + "");
    }

    private void initAnim() {
        // Pivots on the view's centre and turns 0 to 360 degrees each second, linearly and without
        // end, giving a steady spin until clearAnimation is called.
        rotateAnimation =
            new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    private void initPlayer() {
        statedMediaPlay = new StatedMediaPlay();
        statedMediaPlay.addPlayListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Playback is stopped before the views are unbound, so any listener callback raised here
        // still finds bound fields.
        if (statedMediaPlay != null) {
            statedMediaPlay.stop();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_save_tts_player, R.id.btn_set_tts_player, R.id.iv_play_merge_tts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save_tts_player:
                // Type 1 for save and 2 for set; the presenter interprets the type and answers
                // through the update or set callbacks.
                saveTTSPlayer(1);
                break;
            case R.id.btn_set_tts_player:
                saveTTSPlayer(2);
                break;
            case R.id.iv_play_merge_tts:
                // Goes through the permission check instead of calling playTTS directly.
                audioTask();
                break;
            default:
                break;
        }
    }

    private void playTTS() {
        mIvMergeVoiceListenerBg.setVisibility(View.VISIBLE);
        mIvMergeVoiceListenerBg.startAnimation(rotateAnimation);
        mLlIconMergeVoiceListener.setVisibility(View.VISIBLE);
        // The play button stays disabled until a stream callback re-enables it, so only one
        // request is in flight at a time.
        mIvPlayMergeTts.setEnabled(false);
        setPlayingStatus();
        // Sends the speed and pitch slider progress with mVolValue. After a failed load, for
        // example, that is speed 50, pitch 50 and volume 55.
        mPresenter.getAuditionStream(
            UnisCacheUtils.getResult("tts_mode_code") + "", mSbWordSpeed.getProgress(),
            mSbVoiceValue.getProgress(), mVolValue);
    }

    /**
     * 设置各个控件是否可点击
     */
    private void setPlayingStatus() {
        mSbWordSpeed.setEnabled(false);
        mSbVoiceValue.setEnabled(false);
        mSbVolumeValue.setEnabled(false);
    }

    /**
     * 设置控件是否可用
     */
    private void setStopPlayingStatus() {
        // Restores the play icon and unlocks the sliders. The pause icon is hidden only in
        // onComplete.
        mIvPlayMergeTts.setVisibility(View.VISIBLE);
        mSbWordSpeed.setEnabled(true);
        mSbVoiceValue.setEnabled(true);
        mSbVolumeValue.setEnabled(true);
    }

    /**
     * 保存或设置播音员
     */
    private void saveTTSPlayer(int type) {
        // The cached values are cast, not concatenated as in getAuditionData, so a missing entry
        // stays null here.
        String ttsPlayerName = (String) UnisCacheUtils.getResult("tts_player_name");
        String ttsPlayerId = (String) UnisCacheUtils.getResult("tts_mode_code");

        PronunciationPersonInfo pronunciationPersonInfo = new PronunciationPersonInfo();
        // All three values are sent as decimal strings, with volume taken from mVolValue (40–70
        // when set through the slider).
        pronunciationPersonInfo.setVolume(String.valueOf(mVolValue));
        pronunciationPersonInfo.setPitch(String.valueOf(mSbVoiceValue.getProgress()));
        pronunciationPersonInfo.setSpeed(String.valueOf(mSbWordSpeed.getProgress()));
        pronunciationPersonInfo.setName(ttsPlayerName);
        pronunciationPersonInfo.setModeCode(ttsPlayerId);

        mPresenter.updatePronunciationPerson(pronunciationPersonInfo, type);
    }

    @Override
    public void onGetAuditionInfoOk(AuditionInfo auditionInfo) {
        // The tips string is prefixed to the audition text before the sliders are filled.
        mTvTtsMergeContent.setText(getString(R.string.tts_merge_complte_tips) + auditionInfo.getText());
        //音量
        setVolumeValue(auditionInfo);
        //音调
        setVoiceValue(auditionInfo);
        //语速
        setWordSpeedValue(auditionInfo);
    }

    /**
     * A missing entry or empty speed falls back to 50. A non-numeric speed makes Integer.parseInt
     * throw NumberFormatException, which is not caught here.
     */
    private void setWordSpeedValue(AuditionInfo auditionInfo) {
        if (auditionInfo.getCodeEntry() != null) {
            if (!TextUtils.isEmpty(auditionInfo.getCodeEntry().getSpeed())) {
                mSbWordSpeed.setProgress(Integer.parseInt(auditionInfo.getCodeEntry().getSpeed()));
            } else {
                mSbWordSpeed.setProgress(50);
            }
        } else {
            mSbWordSpeed.setProgress(50);
        }
    }

    /**
     * Same rule for pitch: a missing or empty value gives 50, and a non-numeric one throws.
     */
    private void setVoiceValue(AuditionInfo auditionInfo) {
        if (auditionInfo.getCodeEntry() != null) {
            if (!TextUtils.isEmpty(auditionInfo.getCodeEntry().getPitch())) {
                mSbVoiceValue.setProgress(Integer.parseInt(auditionInfo.getCodeEntry().getPitch()));
            } else {
                mSbVoiceValue.setProgress(50);
            }
        } else {
            mSbVoiceValue.setProgress(50);
        }
    }

    /**
     * Volume defaults to 55 rather than 50. mVolValue is assigned before setCurrentProgress, so if
     * that call throws, mVolValue keeps the parsed value while the slider stays where it was.
     */
    private void setVolumeValue(AuditionInfo auditionInfo) {
        if (auditionInfo.getCodeEntry() != null) {
            if (!TextUtils.isEmpty(auditionInfo.getCodeEntry().getVolume())) {
                try {
                    mVolValue = Integer.parseInt(auditionInfo.getCodeEntry().getVolume());
                    mSbVolumeValue.setCurrentProgress(Integer.parseInt(auditionInfo.getCodeEntry().getVolume()));
                } catch (SeekBarStepException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mVolValue = 55;
                    mSbVolumeValue.setCurrentProgress(55);
                } catch (SeekBarStepException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                mVolValue = 55;
                mSbVolumeValue.setCurrentProgress(55);
            } catch (SeekBarStepException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetAuditionInfoFailed(String errMsg) {
        // The error message is ignored, and all three values fall back to their defaults: volume
        // 55, pitch 50, speed 50.
        mVolValue = 55;
        try {
            mSbVolumeValue.setCurrentProgress(55);
        } catch (SeekBarStepException e) {
            e.printStackTrace();
        }
        mSbVoiceValue.setProgress(50);
        mSbWordSpeed.setProgress(50);
    }

    @Override
    public void onGetAudioStreamSuccess(final String filePath) {
        // The presenter may call back off the main thread, so view changes are posted to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvPlayMergeTts.setEnabled(true);
                showStreamSuccessView(filePath);
            }
        });
    }

    private void showStreamSuccessView(String filePath) {
        // Stops the spinner, shows the pause icon, hides the icon frame, then hands the file to
        // the player, whose callbacks drive the rest of the UI.
        mIvMergeVoiceListenerBg.clearAnimation();
        mIvMergeVoiceListenerBg.setVisibility(View.INVISIBLE);
        mIvPauseMergeTts.setVisibility(View.VISIBLE);
        mLlIconMergeVoiceListener.setVisibility(View.GONE);
        statedMediaPlay.play(filePath);
    }

    @Override
    public void onGetAudioStreamFailed(final String errMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvPlayMergeTts.setEnabled(true);
                showGetStreamFailedView(errMsg);
            }
        });
    }

    private void showGetStreamFailedView(String errMsg) {
        mIvMergeVoiceListenerBg.clearAnimation();
        mIvMergeVoiceListenerBg.setVisibility(View.INVISIBLE);
        // A failed fetch also resets the sliders to their defaults before unlocking them, and
        // shows the error as a toast.
        mVolValue = 55;
        try {
            mSbVolumeValue.setCurrentProgress(55);
        } catch (SeekBarStepException e) {
            e.printStackTrace();
        }
        mSbVoiceValue.setProgress(50);
        mSbWordSpeed.setProgress(50);
        setStopPlayingStatus();
        Toaster.showShortToast(getActivity(), errMsg);
    }

    @Override
    public void onUpdateSuccess() {
        jumpToNextView();
    }

    private void jumpToNextView() {
        // Both paths finish the activity; only the non-edit path first opens the evaluate
        // activity.
        if (isFromEdit){
            getActivity().finish();
        } else {
            ActivityJumpUtils.toEvaluateActivity(this);
            getActivity().finish();
        }
    }

    @Override
    public void onUpdateFailed() {
        Toaster.showShortToast(getActivity(), "更新音色失败");
    }

    @Override
    public void onSetTTSPlayerSuccess() {
        // Caches the current mode code as the player id before leaving.
        UnisCacheUtils.put("tts_player_id", UnisCacheUtils.getResult("tts_mode_code") + "");
        jumpToNextView();
    }

    @Override
    public void onSetTTSPlayerFailed(String errMsg) {
        Toaster.showShortToast(getActivity(), errMsg);
    }

    @Override
    public void onDestroy() {
        // Assumes initView ran, because statedMediaPlay is created only in initPlayer.
        statedMediaPlay.removePlayListener(this);
        super.onDestroy();
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onPrepared(String source) {
    }

    @Override
    public void onPreparing(String source) {
    }

    @Override
    public void onPause(String source) {
        // Pause, error and stop all just unlock the controls.
        setStopPlayingStatus();
    }

    @Override
    public void onPlay(String source) {
        // Once playback starts, the icon frame is hidden and the pause icon shown.
        mLlIconMergeVoiceListener.setVisibility(View.GONE);
        mIvPauseMergeTts.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String s, int i, int i1) {
        setStopPlayingStatus();
    }

    @Override
    public void onStopped(String source) {
        setStopPlayingStatus();
    }

    @Override
    public void onComplete(String source) {
        // Completion resets the whole playback UI: spinner off, icon frame back, pause icon
        // hidden, controls unlocked.
        mIvMergeVoiceListenerBg.clearAnimation();
        mIvMergeVoiceListenerBg.setVisibility(View.INVISIBLE);
        mLlIconMergeVoiceListener.setVisibility(View.VISIBLE);
        mIvPauseMergeTts.setVisibility(View.GONE);
        setStopPlayingStatus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what lets @AfterPermissionGranted call audioTask again
        // after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Plays only when both storage permissions are held; otherwise it requests them under
     * RC_AUDIO_AND_WRITE.
     */
    @AfterPermissionGranted(RC_AUDIO_AND_WRITE)
    private void audioTask() {
        if (EasyPermissions.hasPermissions(getActivity(), AUDIO_AND_WRITE)) {
            // Have permission, do the thing!
            playTTS();
        } else {
            // Request the storage permissions
            EasyPermissions.requestPermissions(this, "获取音频播放权限", RC_AUDIO_AND_WRITE, AUDIO_AND_WRITE);
        }
    }

    /**
     * Left empty because the annotation on audioTask already resumes playback after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A denial leaves the screen unchanged and plays nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        // The hardware back key shows the same discard dialog as the toolbar button.
        showExitDialog("确定要放弃此声音吗？", isFromEdit);
    }

    @Override
    protected void showBackBtn(Toolbar toolbar) {
        // The toolbar back image is created once; later calls only make it visible again.
        if (mBtnBack == null) {
            mBtnBack = UiUtils.addImage2Toolbar(toolbar, R.drawable.icon_back, 3);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitDialog("确定要放弃此声音吗？", isFromEdit);
                }
            });
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }
}
