/*
 * An RxJava Observer base that passes each value to onSubscriberNext and turns any Throwable into
 * an ErrorMessage through ApiErrorHelper before calling the onError overload; subscribe and
 * complete events do nothing.
 */
package com.altemex.kar.base;

import com.altemex.kar.base.error.ApiErrorHelper;
import com.altemex.kar.base.error.ErrorMessage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseSubscriber<T> implements Observer<T>  {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T response) {
        onSubscriberNext(response);
    }


    @Override
    public void onError(Throwable e) {
        onError(ApiErrorHelper.handleCommonError(e));
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSubscriberNext(T response);
    public abstract void onError(ErrorMessage errorMessage);

}
