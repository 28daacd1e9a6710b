/*
 * Adapts an RxJava DisposableObserver to success and failure hooks: each emitted item goes to
 * onSuccess, and an error is reduced through OkError to a numeric code and a message. onComplete
 * does nothing, so a stream that ends without emitting triggers neither hook.
 */
package com.valravia.android.zenberix_network.callback;

import com.valravia.android.zenberix_network.exception.OkError;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * 封装自定义的基础回调方法
 */
public abstract class OkResSubscribe<T> extends DisposableObserver<T> {
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Optional hook, empty by default; the flag is the value of OkError.isConnectSuccessful for
     * the error.
     */
    protected void onFailed(boolean isCall, long errCode, String errMsg) {

    }

    @Override
    public void onNext(@NonNull T t) {
        onSuccess(t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        long errCode = OkError.getErrorCode(e);
        String errMsg = OkError.getErrorMsg(e);
        // Both failure hooks fire for every error, the abstract one first, so a subclass
        // overriding both gets two calls.
        onFailed(errCode, errMsg);
        onFailed(OkError.isConnectSuccessful(e), errCode, errMsg);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求成功回调
     *
     * @param t 回调数据
     */
    protected abstract void onSuccess(T t);

    /**
     * 请求失败回调
     *
     * @param errCode 错误编码
     * @param errMsg  错误信息
     */
    protected abstract void onFailed(long errCode, String errMsg);
}
