/*
 * Base presenter that holds its view between onAttach and onDetach, or until the observed
 * lifecycle reaches ON_DESTROY. Both paths clear the view and call the abstract onDestroy()
 * cleanup hook. It also keeps the lifecycle owner so that Rx streams can be bound to it with
 * AutoDispose. The other lifecycle callbacks are empty defaults.
 */
package com.altemex.vui.lib.basics.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.CallSuper;

import com.uber.autodispose.AutoDisposeConverter;
import com.altemex.vui.lib.basics.utils.RxLifecycleUtils;

import org.jetbrains.annotations.NotNull;

/**
 * MVP模式的Presenter基类
 *
 * @param <T> 对应View接口
 */
public abstract class BasePresenter<T> implements IPresenter {
    protected T mView;
    private LifecycleOwner lifecycleOwner;

    /**
     * Throws until setLifecycleOwner has run (BaseFragment does this in onCreateView), so it
     * cannot be used from onAttach or the fragment's initData.
     */
    protected <A> AutoDisposeConverter<A> bindLifecycle() {
        if (lifecycleOwner == null) {
            throw new NullPointerException("lifecycleOwner == null");
        }
        return RxLifecycleUtils.bindLifecycle(lifecycleOwner);
    }

    @CallSuper
    public void onAttach(T view) {
        this.mView = view;
    }

    @CallSuper
    public void onDetach() {
        // mView is null before cleanup starts, so onDestroy() implementations must not rely on the
        // view.
        mView = null;
        onDestroy();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @CallSuper
    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        mView = null;
        onDestroy();
    }

    /**
     * Subclass cleanup, reached from onDetach and from the ON_DESTROY callback.
     */
    protected abstract void onDestroy();

    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {

    }

    @Override
    public void onLifecycleChanged(@NotNull LifecycleOwner owner, @NotNull Lifecycle.Event event) {

    }

    @Override
    public void onPause(@NotNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NotNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NotNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NotNull LifecycleOwner owner) {

    }
}
