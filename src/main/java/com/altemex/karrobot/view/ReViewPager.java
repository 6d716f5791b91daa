/*
 * ViewPager whose scrolling can be switched off and which keeps its parents from intercepting any
 * touch gesture.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ReViewPager extends ViewPager{

    private boolean isCanScroll = true;


    public ReViewPager(Context context) {
        super(context);

    }

    public ReViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        // While the flag is off, scrollTo calls are ignored, so the pager's offset stays where it
        // is.
        if (isCanScroll) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asked again on every event, so parents cannot intercept partway through a gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

}
