/*
 * A View that hosts one Indicator drawable and paints it inside its padding on every onDraw.
 * setIndicator registers the view as the drawable's callback and verifyDrawable accepts it, so
 * each invalidateSelf from the indicator's animation repaints this view. The animation is stopped
 * when the view is detached from the window.
 */
package com.altemex.karrobot.view.loadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画一个Indicator（波纹）的View
 */
public class AVLoadingIndicatorView extends View {
    private Indicator mIndicator;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            // Unhooks the previous indicator so its later invalidations no longer reach this view.
            mIndicator.setCallback(null);
        }
        mIndicator = indicator;
        // The indicator must be non-null, since it is dereferenced here.
        indicator.setCallback(this);
        invalidate();
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public void setIndicatorColor(int color) {
        // Works only after setIndicator, because mIndicator is null until then.
        mIndicator.setColor(color);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mIndicator != null) {
            mIndicator.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator != null) {
            // Bounds are recomputed on every draw, so size and padding changes take effect. For
            // example, a 100x40 view with 10 px padding on each side gets bounds (10, 10, 90, 30).
            mIndicator.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            mIndicator.draw(canvas);
        }
    }
}
