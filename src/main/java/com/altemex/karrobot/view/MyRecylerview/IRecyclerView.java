/*
 * Adds two triggers to a RecyclerView without changing its scrolling. When scrolling stops with
 * the last item visible, onLoadMore fires once and is held back until loadMoreComplete. A touch
 * that starts while the list cannot scroll up and lifts more than 80dp lower fires onRefresh.
 * Load-more only works with a LinearLayoutManager and an adapter.
 */
package com.altemex.karrobot.view.MyRecylerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可下拉刷新、上拉加载更多的RecyclerView：停止滚动时最后一条可见就回调onLoadMore，直到loadMoreComplete；
 * 在顶部下拉超过80dp松手回调onRefresh
 */
public class IRecyclerView extends RecyclerView {
    private LoadingListener mLoadingListener;
    private boolean mLoadingMoreEnabled = true;
    private boolean mPullRefreshEnabled = true;
    /**
     * True from the moment onLoadMore fires until loadMoreComplete, so repeated idle states do not
     * ask for the same page again.
     */
    private boolean mLoadingData;
    /**
     * -1 means no pull is being tracked; otherwise it holds the raw y of a touch that began at the
     * top.
     */
    private float mDownY = -1;

    public IRecyclerView(Context context) {
        super(context);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void loadMoreComplete() {
        mLoadingData = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only when scrolling becomes idle and every condition holds.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !mLoadingMoreEnabled || mLoadingData
                || !(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // With 20 items, a last visible position of 19 fires onLoadMore; an empty adapter never
        // fires it.
        if (getAdapter().getItemCount() > 0 && last >= getAdapter().getItemCount() - 1) {
            mLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The pull is tracked only if the list is already at its top; otherwise the sentinel
            // -1 turns off the check on release.
            mDownY = canScrollVertically(-1) ? -1 : e.getRawY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mPullRefreshEnabled && mLoadingListener != null && mDownY >= 0
                    && e.getRawY() - mDownY > 80 * getResources().getDisplayMetrics().density) {
                mLoadingListener.onRefresh();
            }
            // Reset after every release, so the next touch must begin at the top again.
            mDownY = -1;
        }
        // Every event is still passed on, so normal scrolling and clicks are unaffected.
        return super.dispatchTouchEvent(e);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
