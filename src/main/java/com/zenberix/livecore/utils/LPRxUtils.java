package com.zenberix.livecore.utils;

import io.reactivex.disposables.Disposable;

/**
 * RxJava helpers of the live core.
 */
public class LPRxUtils {

    /**
     * Disposes the subscription unless it is null or already disposed.
     */
    public static void unSubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void dispose(Disposable disposable) {
        unSubscribe(disposable);
    }
}
