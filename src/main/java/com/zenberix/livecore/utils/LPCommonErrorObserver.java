package com.zenberix.livecore.utils;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that hands each item to call() and logs an error to the live core's log.
 */
public abstract class LPCommonErrorObserver<T> extends DisposableObserver<T> {

    protected abstract void call(T t);

    @Override
    public void onNext(T t) {
        call(t);
    }

    @Override
    public void onError(Throwable e) {
        LPLogger.e(String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
