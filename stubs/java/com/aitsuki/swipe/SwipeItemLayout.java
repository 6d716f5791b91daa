// Stand-in for aitsuki's SwipeItemLayout (com.aitsuki:swipe-menu-recyclerview), which Maven Central
// does not serve: the last child is the item's content, the others are menus under it (at the right
// when their layout_gravity says so, else at the left); a sideways drag slides the content to show one.
package com.aitsuki.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeItemLayout extends FrameLayout {
    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    private boolean mDragging;
    private float mDownX;
    private float mStartOffset;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
    }

    public void close() {
        // The content snaps back in one step with no slide, whereas the library's close() animates
        // the content back.
        content().setTranslationX(0);
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    /** Widest menu on the given side (Gravity.LEFT or Gravity.RIGHT). */
    private int menuWidth(int side) {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View menu = getChildAt(i);
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) menu.getLayoutParams()).gravity, getLayoutDirection());
            if (((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) == (side == Gravity.RIGHT)) {
                width = Math.max(width, menu.getWidth());
            }
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mStartOffset = content().getTranslationX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mSwipeEnable && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging && mSwipeEnable && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            setPressed(false);
            cancelLongPress();
        }
        if (!mDragging) {
            return super.onTouchEvent(ev) || mSwipeEnable;
        }
        float offset = Math.max(-menuWidth(Gravity.RIGHT), Math.min(menuWidth(Gravity.LEFT), mStartOffset + ev.getX() - mDownX));
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            content().setTranslationX(offset);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            int shown = offset > 0 ? menuWidth(Gravity.LEFT) : -menuWidth(Gravity.RIGHT);
            content().setTranslationX(Math.abs(offset) * 2 > Math.abs(shown) ? shown : 0);
            mDragging = false;
        }
        return true;
    }
}
