/*
 * Builds one equal-width TextView tab per ViewPager page and listens to that pager. Page selection
 * recolours the tab texts, and page scrolling stores the tab and offset that onDraw uses to slide
 * a 2dp bar under the tabs. setViewPager must run before anything shows, and the pager needs an
 * adapter by then.
 */
package com.altemex.karrobot.view.AltemexTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;

/**
 * 跟随ViewPager的标签栏：每页一个等宽标签（文字为页标题），点击切页，选中标签下有随滑动移动的指示线
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Its colour is also the selected tab's text colour, so the bar and the highlighted text
     * always match.
     */
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    /**
     * Written by onPageScrolled and read by onDraw; the offset runs from 0 at this tab towards 1
     * at the next one.
     */
    private int mCurrentTab;
    private float mCurrentOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.color_blue));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing first means calling setViewPager again for the same pager does not register
        // this view twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = viewPager.getCurrentItem();
        mCurrentOffset = 0;
        // Colours the tabs for the pager's current page without waiting for a page change.
        onPageSelected(mCurrentTab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Casts every child to TextView; setViewPager clears the layout and then adds only
        // TextViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mIndicatorPaint.getColor()
                    : ContextCompat.getColor(getContext(), R.color.color_black));
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stops drawing when there is no tab for the stored index, for example before setViewPager
        // has added any tabs.
        if (mCurrentTab >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mCurrentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mCurrentOffset > 0 && mCurrentTab + 1 < getChildCount()) {
            View next = getChildAt(mCurrentTab + 1);
            // Moves both edges towards the next tab by the offset: with tabs at 0–100 and 100–200
            // and an offset of 0.5, the edges become 50 and 150.
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        // Trims a quarter of the width from each side, so the bar covers the middle half; for
        // 50–150 it is drawn from 75 to 125.
        float inset = (right - left) / 4;
        // The bar is 2dp high and sits on the bottom edge of the view.
        canvas.drawRect(left + inset, getHeight() - 2 * getResources().getDisplayMetrics().density, right - inset, getHeight(), mIndicatorPaint);
    }
}
