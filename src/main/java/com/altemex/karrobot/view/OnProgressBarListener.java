/*
 * Callback that reports a progress value together with its maximum.
 */
package com.altemex.karrobot.view;

public interface OnProgressBarListener {
    public void onProgressChange(int curProgress, int max);
}
