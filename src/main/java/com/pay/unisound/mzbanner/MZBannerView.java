/*
 * Shows a list of items as swipeable pages in a ViewPager built in code, with a row of dots pinned
 * to the bottom that follows the selected page. setPages stores the data, makes one dot per item
 * and installs an adapter that asks the holder creator for a holder each time it builds a page.
 * start posts a step that reposts itself on the view's own message queue. Detaching the view
 * removes that step, so the loop runs again only after another call to start.
 */
package com.pay.unisound.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pay.unisound.mzbanner.holder.MZHolderCreator;
import com.pay.unisound.mzbanner.holder.MZViewHolder;

import java.util.List;

/**
 * 轮播图：ViewPager翻页，底部圆点指示当前页；start后每3秒翻到下一页（末页之后回到首页），点击页面回调BannerPageClickListener
 */
public class MZBannerView<T> extends FrameLayout {
    /**
     * Milliseconds between automatic page turns, and before the first one.
     */
    private static final long DELAY = 3000;
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private List<T> mDatas;
    private BannerPageClickListener mBannerPageClickListener;
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Null data counts as zero pages, and with zero or one page the loop ends because it
            // does not repost itself.
            int count = mDatas == null ? 0 : mDatas.size();
            if (count > 1) {
                // The modulo wraps the last page back to the first: with 4 pages, page 3 goes to
                // (3+1)%4 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, DELAY);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dip2px(8);
        addView(mIndicator, params);
        // Keeps the dots in step with the page, whether it changed by swipe, by the loop or by
        // code.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    public void setPages(List<T> datas, final MZHolderCreator mzHolderCreator) {
        mDatas = datas;
        mIndicator.removeAllViews();
        // datas must not be null, because this loop reads its size.
        for (int i = 0; i < datas.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xffffffff);
            dot.setBackground(shape);
            // Each dot is 6 dp square with 3 dp on either side, so neighbouring dots sit 6 dp
            // apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(6), dip2px(6));
            params.setMargins(dip2px(3), 0, dip2px(3), 0);
            mIndicator.addView(dot, params);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads mDatas, not datas, so it counts the list stored by the latest setPages.
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity test is
                // enough.
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page gets its own holder from the creator and a new view, and no view is
                // recycled.
                MZViewHolder<T> holder = mzHolderCreator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, mDatas.get(position));
                // position is captured for each page, so a click reports the index of the item
                // that page shows.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after setPages still
                        // takes effect.
                        if (mBannerPageClickListener != null) {
                            mBannerPageClickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The dots show only for two or more items, since a single page needs no indicator.
        mIndicator.setVisibility(datas.size() > 1 ? VISIBLE : GONE);
        selectDot(0);
    }

    /**
     * The current dot gets full alpha and the others 0.4, and a position past the last dot leaves
     * every dot dimmed.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    public void start() {
        // Removing the step first keeps repeated start calls from stacking several loops that
        // would turn pages faster.
        removeCallbacks(mLoopRunnable);
        postDelayed(mLoopRunnable, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    private int dip2px(float dip) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 gives 6*2.75+0.5 = 17.0, so 17 px.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Receives the clicked page's view and its index into the list given to setPages.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
