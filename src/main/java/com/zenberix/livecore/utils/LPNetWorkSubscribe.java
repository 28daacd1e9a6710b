package com.zenberix.livecore.utils;

import com.zenberix.livecore.context.LPException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of one web request: loading shows from the subscription to the answer; the answer
 * goes to onSuccess, an error to onFailed (the server's error number for an LPException, else -1).
 */
public abstract class LPNetWorkSubscribe<T> implements Observer<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailed(long errorCode, String errorMessage);

    public void onShowLoading() {
    }

    public void onDismissLoading() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onShowLoading();
    }

    @Override
    public void onNext(T t) {
        onDismissLoading();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onDismissLoading();
        onFailed(e instanceof LPException ? ((LPException) e).getCode() : -1L, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
