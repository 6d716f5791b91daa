/*
 * Holds back a subclass's first data load until the fragment is both visible and its activity is
 * created, whichever happens last, and then runs it at most once.
 */
package com.altemex.karrobot.ui.geling;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.altemex.karrobot.base.AppBaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 懒加载Fragment
 */

public abstract class LazyFragment extends AppBaseFragment {
    private boolean isLazyLoaded; //是否已经加载过了
    private boolean isPrepared; //是否已经准备好

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();

    }

    /**
     * 加载数据
     */
    @UiThread
    public abstract void onLazyLoad();

    private void lazyLoad() {
        //触发的时机1：控件可见
        //触发的时机2：控件 onActivityCreated
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 是否已准备好但还没有加载过
     * @return
     */
    public boolean isLazyLoaded() {
        // Returns true only when the fragment is prepared but its first load has not run yet.
        return isPrepared && !isLazyLoaded;
    }
}
