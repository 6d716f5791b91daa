/*
 * Lets playback code tell a listener, through one method, that playing has ended.
 */
package com.example.pcmcodedemo;

/**
 * 播放完成回调
 */
public interface PlayComplete {

    void onPlayComplete();
}
