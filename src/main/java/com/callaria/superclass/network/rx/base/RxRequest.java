/*
 * Describes one request to an executor: the observable to run, the application used for
 * connectivity checks, and retry settings whose defaults are to check the network, wait up to 10
 * s, and retry 3 times.
 */
package com.callaria.superclass.network.rx.base;

import android.app.Application;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

public abstract class RxRequest {
    @NonNull
    protected abstract Application getApplicationContext();

    @NonNull
    protected abstract Observable<?> getRequestObservable();

    protected boolean checkNetworkWhenRetry() {
        return true;
    }

    /**
     * Milliseconds to wait for connectivity before each retry. Returning -1 makes
     * BaseRxRequestExecutor wait without limit.
     */
    protected long getCheckNetworkTimeout() {
        return DEFAULT_CHECK_NETWORK_TIME_OUT;
    }

    protected int getRetryTimes() {
        return DEFAULT_RETRY_TIMES;
    }

    // 10s
    private static final long DEFAULT_CHECK_NETWORK_TIME_OUT = 10 * 1000;
    // default retry times
    private static final int DEFAULT_RETRY_TIMES = 3;
}
