/*
 * Screen that sends the string from the activity intent's "ssidAndPassword" extra as an encoded
 * sound and then offers a retry or a move to device binding. initView shows the intro state, plays
 * a bundled prompt through a MediaPlayer, and then creates the encoder (WordsHandle) and the PCM
 * player (MyAudioPlayer). Tapping the command image encodes the string, plays the PCM data and
 * runs two frame animations. onPlayComplete then swaps in the retry view. The bind button either
 * opens DeviceBindFragment or, when the login-status argument is 670, returns result 666 to the
 * caller, as onActivityResult also does.
 */
package com.altemex.karrobot.ui.device;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.example.pcmcodedemo.AudioParam;
import com.example.pcmcodedemo.MyAudioPlayer;
import com.example.pcmcodedemo.PlayComplete;
import com.example.pcmcodedemo.WordsHandle;
import com.orhanobut.logger.Logger;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.util.AudioParamUtils;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class SoundWaveFragment extends AppBaseFragment implements View.OnClickListener,PlayComplete {

    private static final String TAG = "SoundWaveFragment";

    @Bind(R.id.tv_sound_wave_desc)
    TextView mTvGuide;

    @Bind(R.id.tv_need_retry)
    TextView mTvNeedRetry;

    @Bind(R.id.btn_to_bind_device)
    Button mBtnToBind;

    @Bind(R.id.iv_user_command)
    ImageView mIvUserCommand;

    @Bind(R.id.iv_sound_wave)
    ImageView mIvSoundWave;

    @Bind(R.id.iv_water_wave)
    ImageView mIvWaterWave;

    @Bind(R.id.tv_configure_network)
    TextView mTvConfigureNetwork;

    @Bind(R.id.tv_tips)
    TextView mTvTips;

    private AnimationDrawable mSoundDrawable;

    private AnimationDrawable mWaterDrawable;

    private MediaPlayer mMediaPlayer;

    private AudioParam mAudioParam;

    private MyAudioPlayer audioPlayer;       // 声波播放器

    private WordsHandle mWordsHandle;

    private String mSsidAndPassword;

    /**
     * A value of 0 means no request code was passed in; onClick then uses 667.
     */
    private int requestCode = 0;
    /**
     * Read from the "REQUEST_CODE_LOGINSTATUS" argument. Only the value 670 changes behaviour.
     */
    private int looginstatus =0;
    @Override
    protected int getContentView() {
        return R.layout.fragment_sound_wave;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_sound_wave_title);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    @OnClick({R.id.iv_user_command, R.id.btn_to_bind_device})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_command:
                connectNetAction();
                break;
            case R.id.btn_to_bind_device:
                // Example: with no fragment arguments, requestCode stays 0, so DeviceBindFragment
                // is started with 667, and its result comes back through onActivityResult.
                if (requestCode==0)
                    requestCode = 667;
                if (looginstatus != 670){
                    Bundle bindbundle = new Bundle();
                    bindbundle.putInt("REQUEST_CODE",requestCode);
                    ActivityUtils.startActivity(this, DeviceBindFragment.class,null,requestCode);
                }else {
                    // Sets result 666 for this activity's caller and closes the screen, skipping
                    // the bind page.
                    getActivity().setResult(666);
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    //重新连接设备
    private void connectNetAction() {
        try {
            // Stops the intro prompt only if it is still playing, so it does not overlap the
            // encoded signal.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs initMediaPlayer to have run first, because it uses audioPlayer, mWordsHandle and
        // mAudioParam.
        setAudioConfig();
        startWaveAnimation();
        showConnectNetView();
    }

    private void showConnectNetView() {
        // Disabled so that a second tap cannot restart sending. onPlayComplete enables it again.
        mIvUserCommand.setEnabled(false);
        mTvConfigureNetwork.setVisibility(View.GONE);
        mIvUserCommand.setImageResource(R.drawable.add_networking_step_box2);
        mTvTips.setVisibility(View.VISIBLE);
        mTvNeedRetry.setVisibility(View.GONE);
        mTvGuide.setText(R.string.device_network_connecting);
        mBtnToBind.setVisibility(View.GONE);
    }

    private void setAudioConfig() {
        audioPlayer.setAudioParam(mAudioParam);
        // The completion listener is registered before play() is called, so the end of playback
        // reaches onPlayComplete.
        audioPlayer.setPlayCompleteListener(this);
        Logger.d("setAudioConfig");
        // A non-zero result means encoding failed and nothing is played. Completion is then
        // reported after the caller has shown the animation and the connecting view.
        if (mWordsHandle.encodeWords(mSsidAndPassword, mAudioParam.getType(), mAudioParam.getmFrequency()) != 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPlayComplete();
                }
            });
            return;
        }
        // On success, the encoder's PCM bytes become the player's source, which must be prepared
        // before playing.
        byte[] data = mWordsHandle.getPCMData();
        audioPlayer.setDataSource(data);
        audioPlayer.prepare();
        audioPlayer.play();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The hosting activity's intent must carry extras, because getExtras() returns null when
        // it has none.
        mSsidAndPassword = getActivity().getIntent().getExtras().getString("ssidAndPassword");
        Log.d(TAG, "initData");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
        // Order matters: playAudio runs before initMediaPlayer, and the arguments are read last. A
        // missing key reads as 0 through getInt.
        showView();
        playAudio();
        initMediaPlayer();
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
            looginstatus = getArguments().getInt("REQUEST_CODE_LOGINSTATUS");
        }
    }

    private void showView() {
        mTvNeedRetry.setVisibility(View.GONE);
        mBtnToBind.setVisibility(View.GONE);
        mTvGuide.setText(R.string.device_sound_wave_desc);
        mIvUserCommand.setImageResource(R.drawable.add_networking_stepwave2);
        mTvConfigureNetwork.setText(R.string.device_start_configure_network);
        mTvTips.setVisibility(View.VISIBLE);
    }

    private void initMediaPlayer() {
        // mHandler is passed to the player. handleMessage below expects what values 16 or 32, each
        // with an Integer obj.
        audioPlayer = new MyAudioPlayer(mHandler);
        mWordsHandle = new WordsHandle(getActivity());
        mAudioParam = AudioParamUtils.getAudioParam();
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Sets the absolute index 80 on STREAM_MUSIC, the stream the prompt player uses.
        // FLAG_PLAY_SOUND plays the volume-change tone.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 80, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * A Handler built without a Looper is tied to the thread that creates the fragment. Runnables
     * posted from setAudioConfig run on that thread.
     */
    private android.os.Handler mHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    // The cast unboxes obj, so a null or non-Integer obj throws here.
                    handlePlayState((int) msg.obj);
                    break;
                case 32:
                    handleRecordState((int) msg.obj);
                    break;
            }
        }
    };

    private void handleRecordState(int state) {
        switch (state) {
            default:
                break;
        }
    }

    private void handlePlayState(int state) {
        switch (state) {
            default:
                break;
        }
    }

    @Override
    public void onPlayComplete() {
        // Completion can arrive after the fragment has been detached. getActivity() is then null
        // and the update is dropped.
        if (getActivity() == null)
            return;
        // runOnUiThread makes the view changes run on the main thread, whichever thread reports
        // completion.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvGuide.setText(getString(R.string.device_sound_wave_send_first));
                mTvNeedRetry.setVisibility(View.VISIBLE);
                mIvUserCommand.setImageResource(R.drawable.add_networking_step_wave_failde2);
                mBtnToBind.setVisibility(View.VISIBLE);
                mTvTips.setVisibility(View.GONE);
                mTvConfigureNetwork.setVisibility(View.VISIBLE);
                mTvConfigureNetwork.setText(R.string.device_sound_wave_retry);
                mIvUserCommand.setEnabled(true);
                // Relies on mSoundDrawable and mWaterDrawable having been set by
                // startWaveAnimation.
                stopWaveAnimation();
            }
        });
    }

    //发送声波时的动画
    private void startWaveAnimation() {
        mIvSoundWave.setVisibility(View.VISIBLE);
        mIvWaterWave.setVisibility(View.VISIBLE);
        // A new animation is loaded each time sending starts. The cast requires the drawable
        // resource to be an animation list.
        mSoundDrawable = (AnimationDrawable) this.getResources().getDrawable(R.drawable.send_sound_wave);
        mIvSoundWave.setImageDrawable(mSoundDrawable);
        mSoundDrawable.start();
        mWaterDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.send_water_wave);
        mIvWaterWave.setImageDrawable(mWaterDrawable);
        mWaterDrawable.start();
    }

    /**
     * 播放完毕后停止动画
     */
    private void stopWaveAnimation() {
        mSoundDrawable.stop();
        mWaterDrawable.stop();
        // INVISIBLE, unlike GONE, keeps the images' space in the layout.
        mIvSoundWave.setVisibility(View.INVISIBLE);
        mIvWaterWave.setVisibility(View.INVISIBLE);
    }

    private void playAudio() {
        mMediaPlayer = new MediaPlayer();
        //设置播放音频的流类型
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        AssetFileDescriptor fileDescriptor;
        try {
            fileDescriptor = getActivity().getAssets().openFd("sound_step4.wav");
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // If the asset cannot be loaded, the configure-network text is enabled at once instead
            // of after the prompt finishes.
            mTvConfigureNetwork.setEnabled(true);
        }
        mMediaPlayer.start();
        // Both the end of the prompt and a playback error enable mTvConfigureNetwork. Because
        // onError returns false, MediaPlayer also calls the completion listener.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setBtnEnable();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setBtnEnable();
                return false;
            }
        });
    }

    private void setBtnEnable() {
        // The view may already be unbound when the player's callback arrives.
        if (mTvConfigureNetwork != null) {
            mTvConfigureNetwork.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 666 from the bind screen is passed on to this activity's caller, and the screen
        // closes. Any other result leaves it open.
        if (resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Stops the prompt and any signal playback whenever the fragment leaves the foreground. It
        // also releases audioPlayer.
        releaseMediaPlayer();
        audioPlayer.stop();
        audioPlayer.release();
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void releaseMediaPlayer() {
        try {
            // The field is nulled after release, so later calls skip the player. Any exception
            // thrown while stopping is swallowed.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {

        }
    }
}
