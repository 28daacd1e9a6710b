package com.zenberix.wzzbvideoplayer.util;

import io.reactivex.disposables.Disposable;

/**
 * Rx helpers of the player.
 */
public class LPRxUtils {
    /**
     * Disposes the subscription unless it is null or already disposed.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
