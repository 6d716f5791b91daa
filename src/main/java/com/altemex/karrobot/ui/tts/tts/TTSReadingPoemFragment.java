/*
 * Runs a timed poem-reading recording test. Tapping the mic view starts an audio recording, a
 * 25-second countdown and a wave animation driven by a repeating runnable. A second tap, or the
 * runnable reaching its last tick, moves on to the noise-test screen and passes along the recorded
 * file's path. The start and stop actions share the isRecord flag, the recorder and the progress
 * counter. mRunnable raises progress every 595 ms and posts messages to mHandler, which feeds the
 * count into the wave indicator or triggers the jump. initView must create the indicator and the
 * recorder before any of this runs.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.easeui.model.EaseVoiceRecorder;
import com.altemex.karrobot.util.BitmapUtils;
import com.altemex.karrobot.view.CountTimeView;
import com.altemex.karrobot.view.MicView;
import com.altemex.karrobot.view.loadview.AVLoadingIndicatorView;
import com.altemex.karrobot.view.waveview.LineScaleIndicator;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TTSReadingPoemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TTSReadingPoemFragment extends AppBaseFragment {
    private static final String TAG = "TTSReadingPoemFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.iv_start_test)
    MicView mIvStartTest;
    @Bind(R.id.tv_count_down_time)
    CountTimeView mTvCountDownTime;
    @Bind(R.id.tv_poem_content_first)
    TextView mTvPoemContentFirst;
    @Bind(R.id.tv_poem_content_two)
    TextView mTvPoemContentTwo;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.alv_wave)
    AVLoadingIndicatorView mAlvWave;
    @Bind(R.id.ll_warm_reminder)
    LinearLayout mLlWarmReminder;
    private boolean isRecord;
    private EaseVoiceRecorder mAudioRecorder;
    private LineScaleIndicator mLineScaleIndicator;
    private int progress = 0;
    /**
     * Gap between progress ticks in milliseconds; together with the 42-tick limit in mRunnable it
     * sets how long the test runs.
     */
    private static final long PROGRESS_DELAY_TIME = 595;
    private static final int COUNT_DOWN_TIME = 121;
    private static final int TURN_TO_NEXT = 122;

    /**
     * Given to EaseVoiceRecorder as its handler; every message it receives is ignored.
     */
    protected android.os.Handler micImageHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    public TTSReadingPoemFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TTSReadingPoemFragment.
     */
    public static TTSReadingPoemFragment newInstance(String param1, String param2) {
        TTSReadingPoemFragment fragment = new TTSReadingPoemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_test_voice_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolbarDivider().setVisibility(View.GONE);
        initCountDownTime();
        initView();
        initRecord();
    }

    private void initCountDownTime() {
        // 25 seconds in milliseconds. When it runs out, onFinish only stops the recorder; moving
        // to the next screen comes from mRunnable or a second tap.
        mTvCountDownTime.setTime(25 * 1000L);
        mTvCountDownTime.setOnTimerListener(new CountTimeView.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "millisUntilFinished:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                stopRecord();
            }
        });

    }

    private void initRecord() {
        mAudioRecorder = new EaseVoiceRecorder(micImageHandler);
    }

    /**
     * Stops the recording, then navigates only if the recorder reports it has stopped. If it is
     * still recording, the user stays here. The file path is passed under "test_noise", and the
     * host activity is finished so Back does not return to this test.
     */
    private void jumpToTestNoise() {
        stopRecordAction();
        if (!mAudioRecorder.isRecording()) {
            Bundle bundle = new Bundle();
            bundle.putString("test_noise", mAudioRecorder.getVoiceFilePath());
            ActivityUtils.startActivity(this, TTSTestNoiseFragment.class, bundle);
            getActivity().finish();
        }
    }

    private void initView() {
        // If the bitmap cannot be read, the layout keeps its default background.
        Bitmap bitmap = BitmapUtils.readBitMap(getActivity(), R.drawable.icon_tts_poem_test_bg);
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            // setBackground exists only from Jelly Bean on; older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mLlWarmReminder.setBackground(drawable);
            } else {
                mLlWarmReminder.setBackgroundDrawable(drawable);
            }
        }
        mLineScaleIndicator = new LineScaleIndicator();
        mAlvWave.setIndicator(mLineScaleIndicator);
        int color = Color.parseColor("#ffB7B7B7");
        mAlvWave.setIndicatorColor(color);
        // The wave stays hidden until startRecordAction shows it.
        mAlvWave.setVisibility(View.GONE);
    }

    private void startRecord() {
        mTvTips.setVisibility(View.INVISIBLE);
        mTvCountDownTime.setVisibility(View.VISIBLE);
        mAudioRecorder.startRecording(getActivity());
        mTvCountDownTime.startCountDown();
        mIvStartTest.showBottomTips(true);
    }

    /**
     * Reached both from the countdown's onFinish and from stopRecordAction, so it can run twice
     * for one recording.
     */
    private void stopRecord() {
        mLineScaleIndicator.stop();
        mAudioRecorder.stopRecoding();
        mTvCountDownTime.stopCountDown();
    }

    private void startProgress() {
        mLineScaleIndicator.start();
        // A delay of 0 runs the first tick on the next pass of the message loop, so progress
        // becomes 1 right after the tap.
        mHandler.postDelayed(mRunnable, 0);
    }

    private void stopProgress() {
        // Resetting here makes the next start count from 1 again rather than continuing from the
        // old value.
        progress = 0;
        mHandler.removeCallbacks(mRunnable);
    }

    @SuppressLint("HandlerLeak")
    android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_DOWN_TIME:
                    mLineScaleIndicator.setCount(progress);
                    break;
                case TURN_TO_NEXT:
                    jumpToTestNoise();
                    break;
            }
        }
    };
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            progress++;
            mHandler.sendEmptyMessage(COUNT_DOWN_TIME);
            // The first tick runs at 0 ms and the 42nd at 41 × 595 = 24395 ms. That is just under
            // the 25 s countdown, so the jump normally comes before the countdown's onFinish.
            if (progress == 42) {
                mHandler.sendEmptyMessage(TURN_TO_NEXT);
                // Drops any copy of the runnable still queued, so no tick follows the jump.
                mHandler.removeCallbacks(mRunnable);
            } else {
                mHandler.postDelayed(mRunnable, PROGRESS_DELAY_TIME);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_test_environment;
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter.
        return null;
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
        // Animations and recording are stopped before unbinding, because these calls go through
        // bound views that ButterKnife.unbind sets to null.
        stopAnim();
        stopRecordAction();
        // The null check covers the case where initView never created the recorder.
        if (mAudioRecorder != null) {
            mAudioRecorder.stopRecoding();
            mAudioRecorder.releaseRecoding();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_start_test)
    public void onViewClicked() {
        // The second tap stops everything and queues TURN_TO_NEXT. jumpToTestNoise then runs from
        // the handler after this click returns.
        if (isRecord) {
            stopRecordAction();
            mHandler.sendEmptyMessage(TURN_TO_NEXT);
        } else {
            startRecordAction();
        }
    }

    private void startRecordAction() {
        // Set first so that a tap arriving while the start is under way takes the stop branch.
        isRecord = true;
        mIvStartTest.startRecording();
        startProgress();
        mAlvWave.setVisibility(View.VISIBLE);
        startRecord();
    }

    private void stopRecordAction() {
        isRecord = false;
        mIvStartTest.stopRecording();
        stopProgress();
        stopAnim();
        stopRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stays marked as recording if a recording was started, so after a pause the next tap
        // takes the stop-and-continue branch rather than starting a new recording.
        isRecord = isRecord || mAudioRecorder.isRecording();
        // The tick runnable and the animations stop here; the recorder itself is stopped only by a
        // later stop action or by onDestroyView.
        mIvStartTest.stopRecording();
        stopProgress();
        stopAnim();
        progress = 0;
    }

    private void stopAnim() {
        mAlvWave.getIndicator().stop();
        // Also removes pending ticks, so stopAnim alone is enough to end the progress loop.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
