package com.zenberix.livecore.utils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber for the room's buffered (back-pressure) streams: each item goes to call(); errors
 * are printed, not thrown.
 */
public abstract class LPBackPressureBufferedSubscriber<T> extends DisposableSubscriber<T> {

    public abstract void call(T t);

    @Override
    public void onNext(T t) {
        call(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
