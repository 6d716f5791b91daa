/*
 * Indicator with 42 bars; setCount sets how many are drawn solid.
 */
package com.altemex.karrobot.view.waveview;

import com.altemex.karrobot.view.loadview.Indicator;

/**
 * 录音波纹：42条，count为已录的格数
 */
public class LineScaleIndicator extends Indicator {

    public LineScaleIndicator() {
        super(42);
    }
}
