/*
 * Plays a bundled video on a SurfaceView, then opens the reminder screen and finishes the host
 * activity when playback ends. initView sets a decoded background image and registers the fragment
 * as the surface's callback. The player is created only once the surface reports a size in
 * surfaceChanged. closePlayer releases it when the surface is destroyed or the view is torn down.
 * mMediaPlayer is the state these callbacks share, and closePlayer nulls it so a second release
 * does nothing.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.BitmapUtils;
import com.altemex.vui.lib.basics.base.BasePresenter;

public class TTSNormalCreateVoiceFragment extends AppBaseFragment implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {

    @Bind(R.id.surface)
    SurfaceView mSurface;
    @Bind(R.id.ll_create_normal)
    LinearLayout mLlCreateNormal;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;

    @Override
    protected int getContentView() {
        return R.layout.fragment_ttsnormal_create_voice;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_create_voice);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolbarDivider().setVisibility(View.GONE);
        initView();
        initMediaPlayer();
    }

    public static TTSNormalCreateVoiceFragment newInstance(String param1, String param2) {
        TTSNormalCreateVoiceFragment fragment = new TTSNormalCreateVoiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TTSNormalCreateVoiceFragment() {
    }

    private void initView() {
        // If the bitmap cannot be read, the layout keeps its default background.
        Bitmap tempBg = BitmapUtils.readBitMap(getActivity(), R.drawable.icon_background_voice_create);
        if(tempBg != null){
            BitmapDrawable tempDrawable = new BitmapDrawable(tempBg);
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN){
                mLlCreateNormal.setBackground(tempDrawable);
            }else{
                mLlCreateNormal.setBackgroundDrawable(tempDrawable);
            }
        }
    }

    private void initMediaPlayer() {
        mSurfaceHolder = mSurface.getHolder(); //得到SurfaceHolder 对象
        mSurfaceHolder.addCallback(this); //加入SurfaceHolder.Callback回调接口
        // Fixes the surface buffer at 320 by 220 pixels; the system scales that buffer to the
        // view's size.
        mSurfaceHolder.setFixedSize(320, 220);
        // This surface type is deprecated and ignored on newer API levels, where the type is
        // chosen automatically.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the base class and ButterKnife tear down the views, so it no
        // longer draws to the surface.
        closePlayer();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // surfaceChanged can fire more than once, so any earlier player is released first, and
        // each call restarts the video from the beginning.
        closePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setDisplay(mSurfaceHolder);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setOnCompletionListener(this);
        try {
            //读入要被播放的文件
            AssetManager am = getActivity().getAssets();
            // openFd works only for assets stored uncompressed in the package. The player keeps
            // its own copy of the descriptor once setDataSource returns, so closing it afterwards
            // does not stop playback.
            AssetFileDescriptor descriptor = am.openFd("tts_create_voice.mp4");
            mMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mMediaPlayer.prepare();

        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closePlayer();
    }

    /**
     * Stops the player only if it is playing, then releases and nulls it; any exception is
     * swallowed so teardown carries on.
     */
    private void closePlayer() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // With looping off, this fires once at the end of the video.
        ActivityJumpUtils.toReminder(this);
        getActivity().finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
