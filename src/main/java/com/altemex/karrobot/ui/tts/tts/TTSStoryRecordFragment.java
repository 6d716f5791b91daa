/*
 * Records one spoken line of a story for the item at a given list position, checks the recording's
 * signal-to-noise ratio and uploads it. A mic tap starts a wav recorder on a per-position file, a
 * 16-second countdown and a bar animation. A second tap or the countdown's end calls stopRecord,
 * which stores the path on the item, runs a native SNR check on the audio after its 44-byte
 * header, and asks the presenter to upload only at an SNR of 6 or more. Presenter callbacks switch
 * between the ready, recording and finished layouts on the UI thread.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.iot.EnergySnrCheckJni;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.constants.FileConstant;
import com.altemex.karrobot.model.tts.TTSResourceContent;
import com.altemex.karrobot.record.player.IPlayerListener;
import com.altemex.karrobot.record.player.StatedMediaPlay;
import com.altemex.karrobot.record.recording.AudioChunk;
import com.altemex.karrobot.record.recording.AudioRecordConfig;
import com.altemex.karrobot.record.recording.MsRecorder;
import com.altemex.karrobot.record.recording.PullTransport;
import com.altemex.karrobot.record.recording.Recorder;
import com.altemex.karrobot.ui.tts.tts.presenter.playerlist.TTSchangePresenterImpl;
import com.altemex.karrobot.ui.tts.tts.presenter.storydubbbing.StoryDubbingContract;
import com.altemex.karrobot.ui.tts.tts.presenter.storydubbbing.StoryDubbingPresenterImpl;
import com.altemex.karrobot.util.FileUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.view.CountTimeView;
import com.altemex.karrobot.view.MicView;
import com.altemex.karrobot.view.dialog.LoadingDialog;
import com.altemex.karrobot.view.loadview.AVLoadingIndicatorView;
import com.altemex.karrobot.view.waveview.LineScaleIndicator;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TTSStoryRecordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TTSStoryRecordFragment extends AppBaseFragment<StoryDubbingContract.StoryDubbingView, StoryDubbingContract.IStoryDubbingPresenter>
        implements StoryDubbingContract.StoryDubbingView, IPlayerListener {


    /**
     * the flag of the stop recording
     */
    private static final int STOP_RECORD = 1212;
    /**
     * Message code the handler answers by pushing the current tick count into the bar animation.
     */
    private final int COUNT_DOWN_TIME = 1213;
    /**
     * Lines passed in through the arguments; the item at mPosition supplies the text shown, the
     * number sent with the upload and, after recording, the wav path used for playback.
     */
    private List<TTSResourceContent> mResourceContentList;
    private static final String ARG_PARAM1 = "content_list";
    private static final String ARG_PARAM2 = "position";
    private static final String TAG = "TTSStoryRecordFragment";
    @Bind(R.id.tv_record_content)
    TextView mTvRecordContent;
    @Bind(R.id.tv_tts_record_tips)
    TextView mTvTtsRecordTips;
    @Bind(R.id.tv_second)
    CountTimeView mTvSecond;
    @Bind(R.id.iv_tts_story_rerecord)
    TextView mIvTtsStoryRerecord;
    @Bind(R.id.iv_tts_story_play)
    ImageView mIvTtsStoryPlay;
    @Bind(R.id.rl_record_end)
    RelativeLayout mRlRecordEnd;
    @Bind(R.id.ll_ready_record)
    LinearLayout mLlReadyRecord;
    @Bind(R.id.ll_record_ing)
    LinearLayout mLlRecordIng;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    @Bind(R.id.btn_collect_end)
    TextView mBtnCollectEnd;
    /**
     * Parent told when this line is done; null when the fragment is not nested, in which case the
     * next button only hides itself.
     */
    private TTSRecordStoryFragment mTTSRecordStoryFragment;

    /**
     * Index into mResourceContentList; several methods call get(mPosition) without a bounds check,
     * so it must be inside the list. It also names the recording file.
     */
    private int mPosition;
    private String voicePath;
    /**
     * media play
     */
    private StatedMediaPlay mStatedMediaPlay;
    /**
     * Rebuilt by each showLoadingView call and dismissed by the success and failure callbacks,
     * which rely on the SNR check having created it first.
     */
    private LoadingDialog mLoadingDialog;
    @Bind(R.id.alv_wave)
    AVLoadingIndicatorView mAlvWave;
    @Bind(R.id.ll_record)
    RelativeLayout mLlRecord;
    private LineScaleIndicator mLineScaleIndicator;
    /**
     * Animation tick count, reset to 0 on each recording start and advanced by mRunnable up to 42.
     */
    private int progress = 0;
    /**
     * True between startRecord and stopRecord; decides whether a mic tap starts or stops, and
     * whether onDestroyView must stop the recorder.
     */
    private boolean isRecord = false;
    @Bind(R.id.iv_record_action)
    MicView mIvRecordAction;


    public TTSStoryRecordFragment() {
        // Required empty public constructor
    }


    @Override
    public StoryDubbingContract.IStoryDubbingPresenter initPresenter() {
        return new StoryDubbingPresenterImpl(getMainHandler());
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param contentList
     * @param position
     * @return A new instance of fragment TTSStoryRecordFragment.
     */
    public static TTSStoryRecordFragment newInstance(List<TTSResourceContent> contentList, int position) {
        TTSStoryRecordFragment fragment = new TTSStoryRecordFragment();
        Bundle args = new Bundle();
        // The list must be a Serializable implementation at runtime or this cast throws
        // ClassCastException; initData reads both values back.
        args.putSerializable(ARG_PARAM1, (Serializable) contentList);
        args.putInt(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_story_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        initMediaAbout();
        initPresenter();
        initView();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast back to the list stored by newInstance; without arguments the fields
            // keep their defaults, a null list and position 0.
            mResourceContentList = (List<TTSResourceContent>) getArguments().getSerializable(ARG_PARAM1);
            mPosition = getArguments().getInt(ARG_PARAM2);

        }
    }


    @Override
    public void onGetTTSResource(List<TTSResourceContent> resources) {

    }

    @Override
    public void onGetTTSResourceFailed(String message) {

    }

    /**
     * Casts the parent fragment to TTSRecordStoryFragment, which throws if the parent is some
     * other fragment type, then sets up the bar animation and the countdown's end handler.
     */
    private void initView() {
        mTTSRecordStoryFragment = (TTSRecordStoryFragment) getParentFragment();
        this.mLineScaleIndicator = new LineScaleIndicator();
        mAlvWave.setIndicator(mLineScaleIndicator);
        mAlvWave.setIndicatorColor(Color.parseColor("#ffB7B7B7"));

        // The text is set only when a list exists and the item's content is non-empty; a position
        // outside the list throws here.
        if (mResourceContentList != null && !TextUtils.isEmpty(mResourceContentList.get(mPosition).getContent())) {
            mTvRecordContent.setText(mResourceContentList.get(mPosition).getContent());
        }
        mTvSecond.setOnTimerListener(new CountTimeView.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            // When the countdown reaches zero the take stops exactly as with a second mic tap,
            // which also starts the SNR check and upload.
            @Override
            public void onFinish() {
                //倒计时结束
                stopRecord();

            }
        });
        mIvRecordAction.showBottomTips(false);
    }


    private void initMediaAbout() {
        mStatedMediaPlay = new StatedMediaPlay();

    }

    /**
     * Runs synchronously on the calling thread: shows the loading dialog, opens a native session,
     * feeds it the whole file through a 204800-byte buffer, reads the SNR and releases the session
     * before deciding on the upload.
     */
    private void energySnrCheck(String speech_wave_name) {
        showLoadingView();
        EnergySnrCheckJni energySnrCheckJni = new EnergySnrCheckJni();
        long sessionID = energySnrCheckJni.Init("", 2);
        energySnrCheckJni.Set(sessionID, -50f, 1);
        byte[] buffer = new byte[20480 * 10];

        /*
        ”分析语音“ 过程
     	*/
        readFile(energySnrCheckJni, speech_wave_name, sessionID, buffer);

		/*
	    ”获取结果“ 过程
	 	取出snr
		*/
        float snr = getResult(energySnrCheckJni, sessionID);
        uploadWavFile(speech_wave_name, snr);

    }

    private void uploadWavFile(String speech_wave_name, float snr) {
        // 6 is the cut-off: an SNR of 5.9 ends in the failure toast and the ready layout, while
        // 6.0 goes to the presenter with the item's number and position, and the presenter answers
        // through onUploadSuccess or onUploadFailed.
        if (snr >= 6f) {
            mPresenter.uploadAudioResource(TTSchangePresenterImpl.modeCode, speech_wave_name,
                    mResourceContentList.get(mPosition).getNumber(), mPosition);
        } else {
            onRecordUploadFailed();
        }

    }

    /**
     * Reads the SNR, then resets and releases the session, so the session id must not be used
     * after this returns.
     */
    private float getResult(EnergySnrCheckJni energySnrCheckJni, long sessionID) {
        float snr = energySnrCheckJni.GetResult(sessionID, 2);
        Log.d(TAG, "snr:" + snr);
        energySnrCheckJni.Reset(sessionID, 1);
        energySnrCheckJni.Reset(sessionID, 2);
        energySnrCheckJni.Release(sessionID);
        return snr;
    }

    private void readFile(EnergySnrCheckJni energySnrCheckJni, String speech_wave_name, long sessionID, byte[] buffer) {
        try {
            Log.d(TAG, "speech_wave_name:" + speech_wave_name);
            RandomAccessFile fin = new RandomAccessFile(speech_wave_name, "r");

            int len = 0;
            // skip the wav header
            int s = 44;
            // Starting at byte 44 skips a standard 44-byte WAV header, so only the sample data
            // reaches the analysis.
            fin.seek(s);
            while (true) {
                len = fin.read(buffer);
                if (len == -1) {
                    break;
                }
                // len tells the native call how many buffer bytes are valid, since the last read
                // is usually shorter than the buffer.
                int ret = energySnrCheckJni.Process(sessionID, buffer, len, 2);
                // A rejected chunk is only logged; processing goes on with the rest of the file.
                if (ret != 0) {
                    Log.d(TAG, "the input pcm buffer is unqualified.\n");
                }
            }
            fin.close();

        } catch (IOException e) {
            // On a read error the exception is printed and the caller still fetches a result from
            // whatever was processed.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (mStatedMediaPlay != null) {
            mStatedMediaPlay.stop();
        }
        if (mTvSecond != null) {
            Log.d(TAG, "onDestroyView");
            mTvSecond.stopCountDown();
        }
        // The recorder is stopped only while a take is in progress; a failure is logged so the
        // teardown still completes.
        if (isRecord && mAudioRecorder != null) {
            isRecord = false;
            try {
                mAudioRecorder.stopRecording();
            } catch (Exception e) {
                Logger.e("mAudioRecorder" + e.getMessage());
            }
        }
        super.onDestroyView();
        // The views are nulled only here, after the steps above that still use them.
        ButterKnife.unbind(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.iv_tts_story_rerecord, R.id.iv_tts_story_play,
            R.id.rl_record_end, R.id.btn_collect_end,
            R.id.btn_next, R.id.iv_record_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_record_action:
                recordStatus();
                break;
            case R.id.iv_tts_story_rerecord:
                // Re-record calls startRecord directly, which builds a new recorder on the same
                // per-position file, so the earlier take is overwritten.
                startRecord();
                break;
            case R.id.rl_record_end:
                break;
            case R.id.iv_tts_story_play:
                playAction();
                break;
            case R.id.btn_next:
                toNextFragment();
                break;
            case R.id.btn_collect_end:
                // Opens the naming screen and then finishes the host activity, leaving this
                // recording flow.
                ActivityUtils.startActivity(this, TTSNameFragment.class);
                getActivity().finish();
                break;
        }
    }

    private void toNextFragment() {
        mBtnNext.setVisibility(View.GONE);
        if (mTTSRecordStoryFragment != null) {
            mTTSRecordStoryFragment.onRecordDone();
        }
    }


    private void playAction() {
        if (mStatedMediaPlay.isPlaying()) {
            stopPlay();
        } else {
            playRecord();
        }

    }

    private void recordStatus() {
        if (isRecord) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    /**
     * Order matters: setupRecorder must run before startRecording because it builds mAudioRecorder
     * and sets voicePath. The countdown gets 16000 ms, so its onFinish ends the take after 16
     * seconds.
     */
    private void startRecord() {
        mIvRecordAction.setVisibility(View.VISIBLE);
        mIvRecordAction.startRecording();
        isRecord = true;
        progress = 0;
        mTvSecond.setTime(16000);
        mHandler.post(mRunnable);
        startRecordViewState();
        setupRecorder(mPosition);
        mAudioRecorder.startRecording();
        mTvSecond.startCountDown();


    }

    private void startRecordViewState() {
        mLlReadyRecord.setVisibility(View.GONE);
        // Passes visibility values for the recording layout and the finished layout, in that
        // order: show the first, hide the second.
        uploadSuccessView(View.VISIBLE, View.GONE);

    }


    /**
     * Reached from a mic tap while recording or from the countdown finishing; it stops both timers
     * and the animation before closing the recorder.
     */
    private void stopRecord() {
        mIvRecordAction.stopRecording();
        mHandler.removeCallbacks(mRunnable);
        isRecord = false;
        mAlvWave.getIndicator().stop();
        mTvSecond.stopCountDown();

        try {
            // A failure to stop is only logged; the method still goes on to check and upload
            // whatever file exists at voicePath.
            mAudioRecorder.stopRecording();
        } catch (Exception e) {
            Logger.e("mAudioRecorder" + e.getMessage());
            e.printStackTrace();
        }
        File file = FileUtils.getFileByPath(voicePath);
        String wavPath = file.getAbsolutePath();
        // The absolute path is stored on the item so playRecord can replay this take later.
        mResourceContentList.get(mPosition).setWavPath(wavPath);
        Log.d(TAG, "WAVPATH:" + wavPath);
        energySnrCheck(wavPath);


    }


    private void stopPlay() {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);
        mStatedMediaPlay.stop();
    }


    /**
     * Switches to the pause icon and plays the stored path; the listener callbacks below restore
     * the play icon on pause, stop or completion.
     */
    private void playRecord() {
        mIvTtsStoryPlay.setImageResource(R.drawable.icon_pause_play);
        mStatedMediaPlay.play(mResourceContentList.get(mPosition).getWavPath());
        mStatedMediaPlay.addPlayListener(this);
    }

    @Override
    public void onUploadSuccess(final int position) {
        // View changes are posted to the UI thread so this callback can be made from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d("onUploadSuccess");
                mLoadingDialog.dismiss();
                mIvRecordAction.setVisibility(View.GONE);
                // Position 19 shows the collect-end button and any other position shows next;
                // position 3, for example, shows next.
                TextView targetView = position == 19 ? mBtnCollectEnd : mBtnNext;
                targetView.setVisibility(View.VISIBLE);
                uploadSuccessView(View.GONE, View.VISIBLE);
            }
        });

    }

    /**
     * Both arguments are plain visibility values, applied to the recording layout and the finished
     * layout respectively.
     */
    private void uploadSuccessView(final int llRecordIngGone, final int rlRecordEndGone) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlRecordIng.setVisibility(llRecordIngGone);
                mRlRecordEnd.setVisibility(rlRecordEndGone);
            }
        });
    }

    @Override
    public void onUploadFailed(String errorMessage) {
        Logger.d("onUploadFailed");
        onRecordUploadFailed();
    }

    private void onRecordUploadFailed() {
        // Returns quietly when the fragment is detached, since there is then no activity to post
        // to or show a toast on.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toaster.showShortToast(getActivity(), getString(R.string.tts_test_energy_failed));
                mLoadingDialog.dismiss();
                // Returns to the ready layout so this line can be recorded again.
                mLlReadyRecord.setVisibility(View.VISIBLE);
                mLlRecordIng.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onPlay(String url) {

    }

    @Override
    public void onPreparing(String url) {

    }

    @Override
    public void onPrepared(String url) {

    }

    @Override
    public void onPause(String url) {
        // Pause, stop and completion each restore the play icon, so the button offers playback
        // again.
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);

    }

    @Override
    public void onStopped(String url) {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);

    }

    @Override
    public void onComplete(String url) {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);
    }

    @Override
    public void onError(String message, int what, int extra) {

    }

    @SuppressLint("HandlerLeak")
    android.os.Handler mHandler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_DOWN_TIME:
                    mLineScaleIndicator.setCount(progress);
                    break;
            }
        }
    };
    /**
     * Each run advances progress and refreshes the bars, rescheduling itself every 356 ms until
     * progress reaches 42, about 14952 ms after the start and so before the 16-second countdown
     * ends.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            progress++;
            mHandler.sendEmptyMessage(COUNT_DOWN_TIME);
            if (progress == 42) {
                mHandler.sendEmptyMessage(STOP_RECORD);
                mHandler.removeCallbacks(mRunnable);
            } else {
                mHandler.postDelayed(mRunnable, 356);
            }
        }
    };
    /**
     * Rebuilt by setupRecorder for each take; null until the first recording starts, which
     * onDestroyView checks for.
     */
    private Recorder mAudioRecorder;

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Passing null clears every pending runnable and message, so the animation cannot run
            // after the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

    }

    private void showLoadingView() {

        mLoadingDialog = new LoadingDialog.Builder(getActivity())
                .setCancelable(true)
                .create();
        mLoadingDialog.show();
    }


    private void setupRecorder(int mPosition) {
        // One file per position: position 2, for example, gives story_2.wav under
        // FileConstant.filePath(), so a re-record replaces the earlier take.
        voicePath = FileConstant.filePath() + "story" + "_" + mPosition + ".wav";
        mAudioRecorder = MsRecorder.wav(
                new File(voicePath),
                new AudioRecordConfig.Default(),
                new PullTransport.Default(new PullTransport.OnAudioChunkPulledListener() {
                    @Override
                    public void onAudioChunkPulled(AudioChunk audioChunk) {
                        // Each pulled chunk is only logged with its peak amplitude; chunks do not
                        // drive the on-screen bars.
                        Log.e("max  ", "amplitude: " + audioChunk.maxAmplitude());

                    }
                })
        );
    }
}
