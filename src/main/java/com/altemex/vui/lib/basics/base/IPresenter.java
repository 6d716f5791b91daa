/*
 * Presenter contract as a lifecycle observer. The lifecycle library calls each annotated method
 * when the matching event happens on the owner it is registered with, and passes that owner in.
 */
package com.altemex.vui.lib.basics.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import org.jetbrains.annotations.NotNull;

/**
 * <p> Presenter接口 </p>
 *
 */

public interface IPresenter extends LifecycleObserver {
    /**
     * 设置lifecycleOwner
     *
     * @param lifecycleOwner 生命周期持有者
     */
    void setLifecycleOwner(LifecycleOwner lifecycleOwner);

    /**
     * Still delivered when the observer is added after creation, because the lifecycle library
     * replays earlier events to a new observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(@NotNull LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart(@NotNull LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume(@NotNull LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause(@NotNull LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop(@NotNull LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(@NotNull LifecycleOwner owner);

    /**
     * Called for every event, in addition to the method for that specific event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onLifecycleChanged(@NotNull LifecycleOwner owner, @NotNull Lifecycle.Event event);
}
