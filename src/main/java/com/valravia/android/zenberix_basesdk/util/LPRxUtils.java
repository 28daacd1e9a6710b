package com.valravia.android.zenberix_basesdk.util;

import io.reactivex.disposables.Disposable;

/**
 * RxJava helpers
 */
public class LPRxUtils {

    private LPRxUtils() {
    }

    /**
     * Disposes the subscription unless it is null or already disposed.
     */
    public static void unSubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Same as {@link #unSubscribe(Disposable)}.
     */
    public static void dispose(Disposable disposable) {
        unSubscribe(disposable);
    }
}
