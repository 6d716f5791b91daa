/*
 * Callbacks a local music player reports to: progress, track index, play or pause state,
 * cancellation and error text.
 */
package com.altemex.karrobot.util.player;

/**
 * 手机本地播放（MusicPlayService）的回调
 */
public interface MusicPlayListener {
    void onProgress(int currentPosition, int totalDuration);

    void onMusicPlayPosition(int currentIndex);

    void onMusicAction(boolean playing);

    void onMusicCancel();

    void onError(String errorInfo);
}
