package com.valravia.android.zenberix_basesdk.util;

import io.reactivex.disposables.Disposable;

/**
 * Ends an Rx subscription if there is one and it is still running.
 */
public class RxUtils {

    public static void unSubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void dispose(Disposable disposable) {
        unSubscribe(disposable);
    }
}
