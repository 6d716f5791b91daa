package com.altemex.base;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;

/**
 * Presenter of an app contract. Results reach the view through the page's handler, which holds
 * them while the page is paused.
 */
public abstract class AppBasePresenter<V> extends BasePresenter<V> {
    protected PausedHandler mPausedHandler;

    public AppBasePresenter(PausedHandler pausedHandler) {
        mPausedHandler = pausedHandler;
    }

    /**
     * Drops the handler, so callers check mPausedHandler (with mView) before posting late results.
     */
    @Override
    protected void onDestroy() {
        mPausedHandler = null;
    }
}
