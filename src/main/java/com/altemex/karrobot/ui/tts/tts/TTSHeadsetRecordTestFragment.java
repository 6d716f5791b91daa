/*
 * Fragment that plays a spoken tip from the app assets once its view is set up, and lets the user
 * start recording or read the recording-environment tips. initView sets up the views, creates a
 * MediaPlayer and plays tts_record_tips.wav once. The player is stopped and released when the
 * fragment is hidden or its view is destroyed, and the field is set to null so whichever path runs
 * second skips it. Tapping the record button opens the poem-reading screen and finishes this
 * activity. Tapping the bottom tips shows a popup anchored to that area.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.view.popup.CustomPopupWindow;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.io.IOException;

/**
 * 条件测试
 */
public class TTSHeadsetRecordTestFragment extends AppBaseFragment {
    private static final String TAG = "TTSHeadsetRecordTest";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.iv_start_record)
    LinearLayout mIvStartRecord;
    @Bind(R.id.ll_bottom_tips)
    RelativeLayout mLlBottomTips;
    @Bind(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @Bind(R.id.ll_headset)
    RelativeLayout mLlHeadset;
    private MediaPlayer mMediaPlayer;

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_test_voice_title);
    }

    public static TTSHeadsetRecordTestFragment newInstance(String param1, String param2) {
        TTSHeadsetRecordTestFragment fragment = new TTSHeadsetRecordTestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolbarDivider().setVisibility(View.GONE);
        initView();
        initPlayer();
        playTips();
    }

    private void initView() {
        mTvBottomTips.setText("录音环境要求是什么？");
    }


    private void initPlayer() {
        mMediaPlayer = new MediaPlayer();

    }

    private void playTips() {
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        // Declared outside the try so the finally block can close the descriptor whether or not
        // loading fails.
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = getActivity().getAssets().openFd("tts_record_tips.wav");
            mMediaPlayer.reset();
            // The offset and declared length select the asset's bytes inside the larger file the
            // descriptor points into.
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getDeclaredLength());

            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The player has taken the data source by this point, so the descriptor is closed
            // whether loading succeeded or failed.
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
        // Returning false from onError makes the player call the completion listener, which does
        // nothing here.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        Log.d("TAG", "onDestroyView");
        try {
            // The null check and the reset to null let this method and onHiddenChanged both run
            // without releasing the same player twice; errors from stop and release are swallowed.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

        } catch (Exception e) {

        }

        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding releases the player; showing the fragment again does not create or restart
        // one.
        if (hidden) {
            Log.d("TAG", "hidden");
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }

            } catch (Exception e) {

            }

        }
    }

    @OnClick({R.id.iv_start_record, R.id.ll_bottom_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_record:
                // Opens the poem-reading screen, then finishes the host activity so the user does
                // not come back to this test screen.
                ActivityUtils.startActivity(this, TTSReadingPoemFragment.class);
                getActivity().finish();
                break;

            //录音环境提示
            case R.id.ll_bottom_tips:
                showTipsPop(mLlBottomTips);
                break;
            default:
                break;
        }
    }


    /**
     * 录音提示
     */
    private void showTipsPop(View anchor) {
        // The popup's body and title come from string resources, and the popup is shown anchored
        // to the tips area.
        CustomPopupWindow customPopupWindow = new CustomPopupWindow(getActivity(), getString(R.string.tts_record_pop_tips),getString(R.string.tts_record_tips_title));
        customPopupWindow.showPop(anchor);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_ttsrecord_test;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
