/*
 * Turns a ListView into a swipe-to-reveal list. A mostly leftward horizontal drag shifts the
 * second child of the touched row left, uncovering its first child, while mostly vertical drags
 * are passed to the list. ACTION_DOWN picks the row under the finger and caches its width limit
 * and layout params. ACTION_MOVE shifts the row's left margin, and ACTION_UP either snaps the row
 * open or animates it back through reset2Normal. mPointChild, layoutParams and mStatusBtnWidth are
 * shared by these steps, so a down event must come before move or up on the same row.
 */
package com.altemex.karrobot.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.altemex.karrobot.util.Utils;

public class MultiStatusListview extends ListView {
    private static final String TAG = "MultiStatusListview";
    private int mDownX;
    private int mDownY;
    /**
     * Half the width of the row's first child, set again on each ACTION_DOWN; it is the furthest a
     * row can slide left.
     */
    private int mStatusBtnWidth;
    private Context mContext;
    private ViewGroup mPointChild;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * True while a row is snapped open; the next ACTION_DOWN closes that row before a new row is
     * picked.
     */
    private boolean isStatusBtnShow;
    private int mScreenWidth;

    public MultiStatusListview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public MultiStatusListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Read once from the default display and used to size the sliding child on each touch.
        mScreenWidth = outMetrics.widthPixels;
    }

    int mX, rawY;

    int mY, rawX;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            // Each handler's exceptions are printed and swallowed, so a touch that lands on no
            // row, where getChildAt yields null, does not crash the list.
            try {
                handleActionDownEvent(ev);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            try {
                handleActionMoveEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case MotionEvent.ACTION_UP:
            try {
                handleActionUpEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mX = (int) ev.getX();
            mY = (int) ev.getY();

            float dx = Math.abs(mX - mDownX);
            float dy = Math.abs(mY - mDownY);
            // A mostly horizontal gesture is consumed here
            if (dx > dy) {
                // Returning before super means ListView never sees the up event of a horizontal
                // swipe.
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isStatusBtnShow() {
        return isStatusBtnShow;
    }

    public void reset2Normal() {
        Log.i(TAG, "layoutParams.leftMargin:" + layoutParams.leftMargin);
        // Animates from the resting margin to the size of the current offset; on the last frame
        // the margin equals getLayoutParamsLeftMargin(0), the closed position.
        wordListValueAnimator(getLayoutParamsLeftMargin(0),
                Math.abs(layoutParams.leftMargin), mPointChild.getChildAt(1),
                layoutParams);
        isStatusBtnShow = false;
    }

    public void wordListValueAnimator(int startValue, final int endValue,
            final View view, final RelativeLayout.LayoutParams layoutParams) {
        ValueAnimator vAnim = new ValueAnimator();
        vAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                Log.i(TAG, "value:" + value);
                // Each frame sets the margin to the resting value minus the distance still left to
                // endValue, so when value reaches endValue the margin is exactly the resting one.
                int endV = Math.round(value);
                layoutParams.leftMargin = getLayoutParamsLeftMargin(0
                        - (endValue - endV));
                view.setLayoutParams(layoutParams);
            }
        });
        vAnim.setFloatValues(startValue, endValue);
        vAnim.setDuration(200);
        vAnim.start();
    }

    private void handleActionDownEvent(MotionEvent ev) throws Exception {
        if (isStatusBtnShow) {
            reset2Normal();
        }
        mDownX = (int) ev.getX();
        mDownY = (int) ev.getY();
        int downPosition = pointToPosition(mDownX, mDownY);
        int firstPosition = getFirstVisiblePosition();
        // Child views are indexed from the first visible position, so the adapter position is
        // turned into a child index.
        mPointChild = (ViewGroup) getChildAt(downPosition - firstPosition);
        // For example, a first child 200 px wide gives a maximum slide of 100 px.
        mStatusBtnWidth = mPointChild.getChildAt(0).getWidth() / 2;
        layoutParams = (RelativeLayout.LayoutParams) mPointChild.getChildAt(1)
                .getLayoutParams();
        Log.i(TAG, "layoutParams.width:" + mScreenWidth);
        // The sliding child's width is fixed at the screen width minus Utils.dip2px(mContext, 30)
        // before its margin is changed.
        layoutParams.width = mScreenWidth - Utils.dip2px(mContext, 30);
        mPointChild.getChildAt(1).setLayoutParams(layoutParams);
    }

    private boolean handleActionMoveEvent(MotionEvent ev) throws Exception {
        int moveX = (int) ev.getX();
        int moveY = (int) ev.getY();
        int dx = Math.abs(moveX - mDownX);
        int dy = Math.abs(moveY - mDownY);
        if (dx > dy) {// 允许滑动
            if (moveX < mDownX) {// 左滑
                // The row moves half as far as the finger and stops at mStatusBtnWidth: with a 100
                // px limit, a 150 px drag gives -75, and a 300 px drag gives -150, which is
                // clamped to -100.
                int scrollX = (moveX - mDownX)/2;
                Log.d(TAG, "scroll = " + scrollX + ", mStatusBtnWidth = "
                        + mStatusBtnWidth);
                if (-scrollX >= mStatusBtnWidth) {
                    scrollX = -mStatusBtnWidth;
                }
                layoutParams.leftMargin = getLayoutParamsLeftMargin(scrollX);
                mPointChild.getChildAt(1).setLayoutParams(layoutParams);
                return true;
            }

        } else { // 允许垂直方向滑动
            return super.onTouchEvent(ev);
        }
        // Rightward horizontal drags reach here without moving the row.
        return true;
    }

    private int getLayoutParamsLeftMargin(int scrollX) {
        // Every margin is the fixed offset from Utils.dip2px(mContext, 15) plus the slide, so a
        // scrollX of 0 is the closed position.
        return Utils.dip2px(mContext, 15) + scrollX;
    }

    private void handleActionUpEvent(MotionEvent ev) throws Exception {
        // Snaps open once the margin is at least half the maximum slide below zero; with a 100 px
        // limit that is a margin of -50 or less, and anything else animates the row closed.
        if (-layoutParams.leftMargin >= mStatusBtnWidth / 2) {
            layoutParams.leftMargin = getLayoutParamsLeftMargin(-mStatusBtnWidth);
            mPointChild.getChildAt(1).setLayoutParams(layoutParams);
            isStatusBtnShow = true;
        } else {
            reset2Normal();
        }
    }
}
