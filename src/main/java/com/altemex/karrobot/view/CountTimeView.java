/*
 * Shows a countdown as whole seconds followed by "s". setTime stores the length and shows it at
 * once. startCountDown runs a CountDownTimer that updates the text every second and passes each
 * tick and the end to the listener. Only one timer is alive at a time, because each start cancels
 * the previous one first.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文字：setTime设定时长(毫秒)，startCountDown后每秒显示剩余秒数，到时回调onFinish
 */
public class CountTimeView extends TextView {
    private long mTime;
    private TimerListener mTimerListener;
    private CountDownTimer mTimer;

    public CountTimeView(Context context) {
        super(context);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long time) {
        // Does not touch a running timer; the new length is used from the next startCountDown.
        mTime = time;
        showSecond(time);
    }

    public void setOnTimerListener(TimerListener timerListener) {
        mTimerListener = timerListener;
    }

    public void startCountDown() {
        // Cancels a countdown that is already running, so two timers never update the text
        // together.
        stopCountDown();
        mTimer = new CountDownTimer(mTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSecond(millisUntilFinished);
                if (mTimerListener != null) {
                    mTimerListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Clears the finished timer, so a later stopCountDown has nothing to cancel.
                mTimer = null;
                showSecond(0);
                if (mTimerListener != null) {
                    mTimerListener.onFinish();
                }
            }
        }.start();
    }

    public void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showSecond(long millis) {
        // Rounds up to whole seconds: 1500 ms shows "2s", 1000 ms shows "1s" and 0 shows "0s".
        setText((millis + 999) / 1000 + "s");
    }

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
