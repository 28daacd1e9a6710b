/*
 * Turns an RxJava Observer into request lifecycle hooks that subclasses override, and keeps the
 * subscription registered with a BaseRxRequestExecutor while the request runs. On subscribe, the
 * disposable is registered (keyed by the request id when one was given) and then onRequestStart
 * runs. Each item goes to onRequestSuccess. Completion or error first unregisters and then calls
 * onRequestComplete or onRequestError.
 */
package com.callaria.superclass.network.rx.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RxResponseObserver<T> implements Observer<T> {
    @Nullable
    private Disposable mDisposable;
    @NonNull
    private BaseRxRequestExecutor mExecutor;
    @Nullable
    private Integer mRequestId;

    public RxResponseObserver(@NonNull BaseRxRequestExecutor executor) {
        this(executor, null);
    }

    public RxResponseObserver(@NonNull BaseRxRequestExecutor executor, @Nullable Integer requestId) {
        mExecutor = executor;
        mRequestId = requestId;
    }

    @Override
    public final void onComplete() {
        removeDisposable();
        onRequestComplete();
    }

    @Override
    public final void onError(Throwable e) {
        removeDisposable();
        // A null error is replaced with a NullPointerException, so onRequestError always receives
        // a non-null Throwable.
        onRequestError(e == null? new NullPointerException(): e);
    }

    @Override
    public final void onNext(T response) {
        onRequestSuccess(response);
    }

    @UiThread
    protected void onRequestCancel() {

    }

    @UiThread
    protected void onRequestComplete() {

    }

    @UiThread
    protected void onRequestError(@NonNull Throwable t) {

    }

    @UiThread
    protected void onRequestStart(@NonNull Disposable d) {

    }

    @UiThread
    protected void onRequestSuccess(@NonNull T response) {

    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // A null disposable is neither tracked nor reported, so onRequestStart is skipped as well.
        if (disposable == null) {
            return;
        }

        mDisposable = disposable;
        // With an id, the executor also gets this observer, so the record can be looked up by that
        // id; without one, only the bare disposable is tracked.
        if (mRequestId != null) {
            mExecutor.addNeedToCancelCancelRequestRecord(mRequestId, disposable, this);
        } else {
            mExecutor.addDisposable(disposable);
        }

        onRequestStart(disposable);
    }

    public void removeDisposable() {
        // An id-keyed record is removed by id alone, even if onSubscribe never stored a
        // disposable.
        if (mRequestId != null) {
            mExecutor.removeNeedToCancelRequestRecord(mRequestId);
        } else if (mDisposable != null) {
            mExecutor.removeDisposable(mDisposable);
        }
    }
}
