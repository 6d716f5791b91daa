// Stand-in for XRefreshView (com.andview:refreshview), which Maven Central does not serve: a vertical
// container around one scrolling child, with a header that a pull down past its height turns into
// a refresh, and a footer for load-more (a pull up at the end, or a RecyclerView scrolled to its end).
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshView extends LinearLayout {
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private final TextView mHeader;
    private final TextView mFooter;
    private View mContent;
    private XRefreshViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    private boolean mMoveHeadWhenDisablePullRefresh = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    /** 1 while the header is pulled down, -1 while pulling up at the end, 0 otherwise */
    private int mPull;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setText("正在加载...");
        mFooter.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!enable) {
            stopLoadMore();
        }
    }

    public void setMoveHeadWhenDisablePullRefresh(boolean moveHead) {
        mMoveHeadWhenDisablePullRefresh = moveHead;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        setHeader(mHeaderHeight, "正在刷新...");
        if (mListener != null) {
            mListener.onRefresh();
            mListener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        // The header drops to zero height in one step with no collapse animation, whereas the
        // library's stopRefresh() scrolls the header back out of view.
        mRefreshing = false;
        setHeader(0, "");
    }

    private void startLoadMore() {
        if (mLoading || mRefreshing || !mPullLoadEnable) {
            return;
        }
        mLoading = true;
        mFooter.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setVisibility(GONE);
    }

    private void setHeader(int height, String text) {
        mHeader.getLayoutParams().height = height;
        mHeader.setText(text);
        mHeader.requestLayout();
    }

    /** Decides from the move so far whether this view takes the gesture over from the content. */
    private void decide(float dy) {
        if (mPull != 0 || mRefreshing || mLoading) {
            return;
        }
        if (dy > mTouchSlop && (mPullRefreshEnable || mMoveHeadWhenDisablePullRefresh) && !mContent.canScrollVertically(-1)) {
            mPull = 1;
        } else if (dy < -mTouchSlop && mPullLoadEnable && !mContent.canScrollVertically(1)) {
            mPull = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            decide(ev.getY() - mDownY);
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                decide(dy);
                if (mPull == 1) {
                    int offset = (int) Math.max(0, dy / 2);
                    setHeader(offset, !mPullRefreshEnable ? "" : offset < mHeaderHeight ? "下拉刷新" : "松开刷新");
                    if (mListener != null) {
                        mListener.onHeaderMove((double) offset / mHeaderHeight, offset);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull != 0 && mListener != null) {
                    mListener.onRelease(dy);
                }
                if (mPull == 1 && mPullRefreshEnable && dy / 2 >= mHeaderHeight) {
                    startRefresh();
                } else if (mPull == 1) {
                    setHeader(0, "");
                } else if (mPull == -1) {
                    startLoadMore();
                }
                mPull = 0;
                break;
            default:
                break;
        }
        return true;
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}
