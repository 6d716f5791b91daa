/*
 * Turns a button into a 60-second countdown. startCountdown saves the button text, disables it and
 * shows the seconds left. When the timer finishes, or the view leaves its window, the saved text
 * comes back and the button is enabled again.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：startCountdown后60秒内不可点，显示剩余秒数，结束后恢复原文字
 */
public class TimeButton extends Button {
    private static final long COUNT_DOWN_TIME = 60 * 1000;
    /**
     * Saved only when no timer is running, so restarting does not save the countdown text as the
     * original.
     */
    private CharSequence mText;
    private CountDownTimer mTimer;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        // A restart cancels the old timer and keeps the text saved on the first start.
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mText = getText();
        }
        setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59500 ms shows 60 and the last tick never shows 0.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                mTimer = null;
                setText(mText);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            // Restores the button here as well, because a cancelled timer never calls onFinish.
            setText(mText);
            setEnabled(true);
        }
        super.onDetachedFromWindow();
    }
}
