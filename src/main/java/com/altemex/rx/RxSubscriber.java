/*
 * Passes RxJava values and error messages to subclasses through onRxNext and onRxError, but only
 * while the view given at construction is non-null; otherwise both are logged and dropped, and
 * completion does nothing.
 */
package com.altemex.rx;

import com.orhanobut.logger.Logger;
import com.altemex.base.AppBaseView;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {
    private AppBaseView mAppBaseView;
    /**
     * 构造方法
     *
     * @param appBaseView
     */
    public RxSubscriber(AppBaseView appBaseView) {
        mAppBaseView = appBaseView;
    }


    @Override
    public void onError(Throwable e) {
        if(mAppBaseView==null){
            Logger.e("mAppBaseView:page destroyed");
            return;
        }
        // Only the throwable's message reaches the subclass, and getMessage may return null.
        onRxError(e.getMessage());
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {
        if(mAppBaseView==null){
            Logger.e("mAppBaseView:page destroyed");
            return;
        }
        onRxNext(t);
    }


    public abstract void onRxNext(T t);

    public abstract void onRxError(String msg);

}
