/*
 * Draws a round microphone button. The start and stop methods switch between a microphone shape
 * and a stop square with an outer ring. showBottomTips reserves the lowest fifth of the view for a
 * caption. Every setter calls invalidate, so onDraw reads the two flags on the next frame.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音按钮：圆形底，未录音时画话筒，录音时画停止方块并加一圈外环；showBottomTips(true)时底部显示"点击结束"
 */
public class MicView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRecording;
    private boolean mShowTips;

    public MicView(Context context) {
        this(context, null);
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view take clicks and pressed state even though it draws everything itself.
        setClickable(true);
        // Centre alignment makes drawText's x the middle of the caption, so cx centres it.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void startRecording() {
        mRecording = true;
        invalidate();
    }

    public void stopRecording() {
        mRecording = false;
        invalidate();
    }

    public void showBottomTips(boolean show) {
        mShowTips = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With tips shown, a 200×250 view keeps 50 px for the caption, and the circle is laid out
        // in the upper 200 px.
        float tipHeight = mShowTips ? getHeight() / 5f : 0;
        float cx = getWidth() / 2f;
        float cy = (getHeight() - tipHeight) / 2f;
        // In that example r is min(200, 200) / 2 = 100, and the filled circle is drawn with radius
        // 80.
        float r = Math.min(getWidth(), getHeight() - tipHeight) / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        // The fill colour depends on the recording state; the white shapes drawn next sit on top
        // of it.
        mPaint.setColor(mRecording ? 0xffff3638 : 0xff1aabff);
        canvas.drawCircle(cx, cy, r * 0.8f, mPaint);
        mPaint.setColor(0xffffffff);
        if (mRecording) {
            // The stop square reaches 0.25r from the centre in each direction.
            canvas.drawRect(cx - r * 0.25f, cy - r * 0.25f, cx + r * 0.25f, cy + r * 0.25f, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(r * 0.06f);
            // The ring uses an alpha of 0x80, so it is drawn about half transparent at 0.94r,
            // outside the filled circle.
            mPaint.setColor(0x80ff3638);
            canvas.drawCircle(cx, cy, r * 0.94f, mPaint);
        } else {
            // The microphone is a rounded capsule above the centre, with a thin stem below it from
            // 0.15r to 0.4r.
            canvas.drawRoundRect(cx - r * 0.15f, cy - r * 0.4f, cx + r * 0.15f, cy + r * 0.15f, r * 0.15f, r * 0.15f, mPaint);
            canvas.drawRect(cx - r * 0.03f, cy + r * 0.15f, cx + r * 0.03f, cy + r * 0.4f, mPaint);
        }
        if (mShowTips) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xff999999);
            // The caption's size is 0.7 of the reserved strip, and its baseline is 0.2 of the
            // strip above the bottom edge.
            mPaint.setTextSize(tipHeight * 0.7f);
            canvas.drawText("点击结束", cx, getHeight() - tipHeight * 0.2f, mPaint);
        }
    }
}
