/*
 * A SeekBar that stores a stepped range as a count of steps. setMaxMin checks min, max and step,
 * then sets the bar's max to the number of steps. setCurrentProgress maps a value back to a step.
 * Every callback turns the step index back into min + index × step before passing it to the
 * listener.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 按步长取值的SeekBar：取值从min到max，每格step，回调给出取值而不是格数
 */
public class SeekBarStep extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private int mMin;
    /**
     * These defaults mean a plain 0–100 range with step 1 until setMaxMin is called.
     */
    private int mMax = 100;
    private int mStep = 1;
    private OnSeekBarStepChangeListener mListener;

    public SeekBarStep(Context context) {
        this(context, null);
    }

    public SeekBarStep(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is its own change listener; a later setOnSeekBarChangeListener would replace it
        // and silence the step callbacks.
        setOnSeekBarChangeListener(this);
    }

    public void setMaxMin(int max, int min, int step) throws SeekBarStepException {
        // The range must divide evenly into steps: max 10, min 0, step 3 leaves 1 over, so it
        // throws.
        if (max <= min || step <= 0 || (max - min) % step != 0) {
            throw new SeekBarStepException("max " + max + ", min " + min + ", step " + step);
        }
        mMax = max;
        mMin = min;
        mStep = step;
        // The fields are set before setMax, so any callback it triggers already sees the new
        // range; 20–100 with step 5 gives a max of 16.
        setMax((max - min) / step);
    }

    public void setCurrentProgress(int progress) throws SeekBarStepException {
        // The check uses the current range, so call setMaxMin before giving a value from a new
        // range.
        if (progress < mMin || progress > mMax) {
            throw new SeekBarStepException("progress " + progress + " out of " + mMin + "-" + mMax);
        }
        // Integer division rounds down to a step: with min 20 and step 5, 33 becomes step 2, which
        // is shown as 30.
        setProgress((progress - mMin) / mStep);
    }

    public void setOnSeekBarStepChangeListener(OnSeekBarStepChangeListener listener) {
        mListener = listener;
    }

    private float value(int progress) {
        // The result is computed with ints and returned as a float, so it is always a whole
        // number.
        return mMin + progress * mStep;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mListener != null) {
            mListener.onProgressChanged(value(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mListener != null) {
            mListener.onStartTrackingTouch(value(getProgress()));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mListener != null) {
            mListener.onStopTrackingTouch(value(getProgress()));
        }
    }

    public interface OnSeekBarStepChangeListener {
        void onProgressChanged(float progress);

        void onStartTrackingTouch(float currentProgress);

        void onStopTrackingTouch(float currentProgress);
    }
}
