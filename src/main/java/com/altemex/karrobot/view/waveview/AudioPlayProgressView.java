/*
 * Indicator with 52 bars; setCount sets how many are drawn solid.
 */
package com.altemex.karrobot.view.waveview;

import com.altemex.karrobot.view.loadview.Indicator;

/**
 * 播放进度波纹：52条，count为已播放的格数
 */
public class AudioPlayProgressView extends Indicator {

    public AudioPlayProgressView() {
        super(52);
    }
}
