/*
 * Plays one local file at a time through a single MediaPlayer. play() drops any current player and
 * prepares a new one asynchronously, with this object as its listener. The MediaPlayer callbacks
 * then start playback or release the player, and notify every registered IPlayerListener.
 * mMediaPlayer is non-null only from play() until stop, completion or error releases it, which is
 * what isPlaying() and stop() test.
 */
package com.altemex.karrobot.record.player;

import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放本地文件，状态变化通知各监听
 */
public class StatedMediaPlay implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Copy-on-write, so listeners may be added or removed from inside a callback without
     * disturbing the loops that are iterating.
     */
    private final List<IPlayerListener> mListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mMediaPlayer;
    private String mSource;

    /**
     * 先停掉正在播放的，再异步准备并播放path
     */
    public void play(String path) {
        // Releases the previous player first, so listeners get onStopped with the old path before
        // onPreparing with the new one.
        stop();
        mSource = path;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        try {
            mMediaPlayer.setDataSource(path);
            for (IPlayerListener listener : mListeners) {
                listener.onPreparing(path);
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failing setDataSource or prepareAsync takes the player-error path: release, then
            // onError with MEDIA_ERROR_UNKNOWN and extra 0.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void stop() {
        if (mMediaPlayer == null) {
            return;
        }
        release();
        for (IPlayerListener listener : mListeners) {
            listener.onStopped(mSource);
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void addPlayListener(IPlayerListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removePlayListener(IPlayerListener listener) {
        mListeners.remove(listener);
    }

    private void release() {
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        for (IPlayerListener listener : mListeners) {
            listener.onPrepared(mSource);
            listener.onPlay(mSource);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        release();
        for (IPlayerListener listener : mListeners) {
            listener.onComplete(mSource);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        for (IPlayerListener listener : mListeners) {
            listener.onError(mSource, what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }
}
