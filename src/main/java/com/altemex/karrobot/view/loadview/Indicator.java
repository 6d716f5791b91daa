/*
 * An abstract drawable that paints mBarCount vertical bars across its bounds; the first mCount
 * bars use the paint's full alpha and the rest use a third of it. start() lazily creates one
 * looping ValueAnimator that sweeps from 0 to 2π each second. Each update stores the phase and
 * invalidates, and draw turns that phase into bar heights. stop() cancels the animator but keeps
 * the last phase, so the bars freeze in place. Subclasses only choose the bar count.
 */
package com.altemex.karrobot.view.loadview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * AVLoadingIndicatorView画的波纹：一排竖条，前count条实色、其余半透明；start后竖条高低起伏，stop后停在当前形状
 */
public abstract class Indicator extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mBarCount;
    /**
     * A count of 0 or less leaves every bar dim; a count of mBarCount or more makes every bar
     * solid.
     */
    private int mCount;
    /**
     * The animation angle in radians, from 0 to 2π; it keeps its last value after stop().
     */
    private float mPhase;
    private ValueAnimator mAnimator;

    protected Indicator(int barCount) {
        mBarCount = barCount;
        mPaint.setColor(0xffffffff);
    }

    public void setCount(int count) {
        mCount = count;
        invalidateSelf();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void start() {
        // The animator is built once and reused across later start and stop calls.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
            mAnimator.setDuration(1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(this);
        }
        // The isStarted check keeps a repeated start() from restarting a cycle that is already
        // running.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mPhase = (Float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The width of one bar slot; for example, a width of 420 with 42 bars gives a step of 10.
        float step = bounds.width() / (float) mBarCount;
        int color = mPaint.getColor();
        for (int i = 0; i < mBarCount; i++) {
            // Height factor ranges from 0.2 to 1.0, and each bar lags its neighbour by 0.5 rad so
            // the heights form a travelling wave. At phase 0, bar 0 gets 0.2 and bar 3 gets about
            // 0.2 + 0.8·sin 1.5 ≈ 0.998.
            float scale = 0.2f + 0.8f * (float) Math.abs(Math.sin(mPhase + i * 0.5));
            float half = bounds.height() * scale / 2;
            // Each bar fills the middle half of its slot; with a step of 10, bar i spans i·10+2.5
            // to i·10+7.5.
            float left = bounds.left + i * step + step / 4;
            // Setting the paint's alpha changes its colour, which is why the colour was saved
            // first. With a base alpha of 255, solid bars draw at 255 and dim bars at 85.
            mPaint.setAlpha(i < mCount ? Color.alpha(color) : Color.alpha(color) / 3);
            canvas.drawRect(left, bounds.exactCenterY() - half, left + step / 2, bounds.exactCenterY() + half, mPaint);
        }
        // Restores the saved colour so the next draw and setColor start from the full base alpha
        // rather than the last bar's.
        mPaint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        // The alpha becomes part of the paint colour that draw reads as its base, so solid bars
        // use it and dim bars use a third of it.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because of the dim bars and the empty gaps between bars.
        return PixelFormat.TRANSLUCENT;
    }
}
