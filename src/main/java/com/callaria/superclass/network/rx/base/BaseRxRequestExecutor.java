/*
 * Base for executors that run RxRequest observables. executeRequest subscribes on the io scheduler
 * and retries socket-level failures up to the request's retry count, waiting for connectivity
 * before each retry. Each response then goes through the overridable convertResponse, and results
 * are delivered on the main thread. Subclasses register subscriptions in two places: a
 * CompositeDisposable for general ones, and a SparseArray keyed by a request-type int for ones
 * that can be cancelled individually. cancelRequest disposes a keyed one and tells its observer on
 * the main thread through a lazily created Handler.
 */
package com.callaria.superclass.network.rx.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpRetryException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public abstract class BaseRxRequestExecutor implements RxRequestExecutor {
    @Nullable
    private CompositeDisposable mCompositeDisposable;
    @Nullable
    private SparseArray<RequestRecord> mNeedToCancelRequestRecord;
    @Nullable
    private Handler mMainHandler;

    /**
     * Reads connectivity from the application context. It returns false when there is no
     * ConnectivityManager or no active network.
     */
    private static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager connectivityManager =
            (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    /**
     * The composite is created on first use, so removeDisposable and cancelAllRequests must
     * tolerate null.
     */
    protected void addDisposable(@NonNull Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    /**
     * Only one request per key is kept: an existing record for that key is disposed first, without
     * an onRequestCancel notification. SparseArray.append with an existing key replaces its value.
     */
    protected void addNeedToCancelCancelRequestRecord(@NonNull Integer what, @NonNull Disposable disposable,
        @NonNull RxResponseObserver<?> observer) {
        if (mNeedToCancelRequestRecord == null) {
            mNeedToCancelRequestRecord = new SparseArray<>();
        }

        RequestRecord record = mNeedToCancelRequestRecord.get(what);
        if (record != null) {
            record.mDisposable.dispose();
        }

        mNeedToCancelRequestRecord.append(what, new RequestRecord(disposable, observer));
    }

    /**
     * SocketTimeoutException is not a SocketException subclass in the JDK, so it needs its own
     * check. Any other error, including HTTP error responses, fails without retrying.
     */
    protected boolean canRetry(@NonNull Throwable t) {
        return t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof HttpRetryException;
    }

    @Override
    public void cancelAllRequests() {
        // Every keyed request is disposed without notifying its observer. clear then disposes the
        // composite's contents and leaves it usable for new additions.
        if (mNeedToCancelRequestRecord != null && mNeedToCancelRequestRecord.size() > 0) {
            for (int index = 0; index < mNeedToCancelRequestRecord.size(); index++) {
                mNeedToCancelRequestRecord.valueAt(index).mDisposable.dispose();
            }
            mNeedToCancelRequestRecord.clear();
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public final void cancelRequest(int what) {
        if (mNeedToCancelRequestRecord != null) {
            RequestRecord record = mNeedToCancelRequestRecord.get(what);
            if (record != null) {
                // Created once on the main looper. Its callback returns true to mark the message
                // handled, and it ignores any other message codes.
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (msg.what == WHAT_CANCEL_REQUEST) {
                                Object obj = msg.obj;
                                if (obj instanceof RxResponseObserver) {
                                    ((RxResponseObserver)obj).onRequestCancel();
                                }
                            }
                            return true;
                        }
                    });
                }

                // Disposing first stops further emissions. Removing the key next makes a repeated
                // cancelRequest with the same key a no-op.
                record.mDisposable.dispose();
                removeNeedToCancelRequestRecord(what);

                // 在主线程通知观察者请求已取消
                Message msg = Message.obtain();
                msg.what = WHAT_CANCEL_REQUEST;
                msg.obj = record.mObserver;
                mMainHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The default passes the response through unchanged. Subclasses override it to parse, filter
     * or throw.
     */
    protected Observable<Object> convertResponse(@NonNull RxRequest request, @NonNull Object response) {
        return Observable.just(response);
    }

    protected Observable<Object> doExecuteRequest(@NonNull final RxRequest request) {
        // retry with a count of 3 resubscribes at most 3 times, so up to 4 attempts in all. Its
        // predicate runs on the io thread where the error arrives, so the blocking wait in
        // retryRequest never blocks the main thread.
        return request.getRequestObservable().
            subscribeOn(Schedulers.io()).
            observeOn(Schedulers.io()).
            retry(request.getRetryTimes(), new Predicate<Throwable>() {
                @Override
                public boolean test(Throwable throwable) {
                    // For a retryable error, retryRequest waits for the network before true
                    // triggers a resubscription. For any other error, false passes it straight
                    // downstream.
                    if (canRetry(throwable)) {
                        retryRequest(request);
                        return true;
                    }
                    return false;
                }
            }).
            flatMap(new Function<Object, ObservableSource<Object>>() {
                @Override
                public ObservableSource<Object> apply(Object response) {
                    return convertResponse(request, response);
                }
            }).
            observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    @NonNull
    public final Observable<Object> executeRequest(@NonNull RxRequest request) {
        return doExecuteRequest(request);
    }

    protected void removeDisposable(@NonNull Disposable d) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.remove(d);
        }
    }

    /**
     * The Integer key is unboxed for SparseArray, so a null argument would throw.
     */
    protected void removeNeedToCancelRequestRecord(@NonNull Integer what) {
        if (mNeedToCancelRequestRecord != null) {
            mNeedToCancelRequestRecord.remove(what);
        }
    }

    /**
     * Blocks the calling thread, polling every 100 ms until the network is connected or the
     * timeout is passed; -1 means no limit. It breaks only once the total exceeds the timeout:
     * with 10000 ms that is 101 sleeps, 10100 ms. An interrupt stops polling and keeps the
     * thread's interrupt flag set.
     */
    protected void retryRequest(@NonNull RxRequest request) {
        if (request.checkNetworkWhenRetry()) {
            long totalSleepTime = 0;
            while (!isNetworkConnected(request.getApplicationContext())) {
                try {
                    Thread.sleep(CHECK_NETWORK_STATUS_DURATION);
                } catch (InterruptedException ignore) {
                    Thread.currentThread().interrupt();
                    break;
                }
                totalSleepTime += CHECK_NETWORK_STATUS_DURATION;

                if (request.getCheckNetworkTimeout() != -1 && totalSleepTime > request.getCheckNetworkTimeout()) {
                    break;
                }
            }
        }
    }

    /**
     * Pairs a subscription with its observer so cancelRequest can both stop the work and notify
     * the observer.
     */
    static final class RequestRecord {
        @NonNull
        Disposable mDisposable;
        @NonNull
        RxResponseObserver mObserver;

        RequestRecord(@NonNull Disposable d, @NonNull RxResponseObserver<?> observer) {
            mDisposable = d;
            mObserver = observer;
        }
    }

    /**
     * Poll interval in milliseconds for retryRequest's connectivity loop.
     */
    private static final long CHECK_NETWORK_STATUS_DURATION = 100;
    private static final int WHAT_CANCEL_REQUEST = 1;

}
