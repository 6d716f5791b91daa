/*
 * Callbacks that StatedMediaPlay fires as playback changes state; every method receives the path
 * last passed to play.
 */
package com.altemex.karrobot.record.player;

/**
 * 播放状态回调，参数为播放的文件路径
 */
public interface IPlayerListener {

    void onPlay(String source);

    void onPreparing(String source);

    void onPrepared(String source);

    void onPause(String source);

    void onStopped(String source);

    void onComplete(String source);

    void onError(String source, int what, int extra);
}
