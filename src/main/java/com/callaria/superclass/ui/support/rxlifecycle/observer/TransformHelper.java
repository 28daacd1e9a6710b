/*
 * Builds ObservableTransformers that subscribe upstream on the IO scheduler, deliver on the
 * Android main thread or on IO, and cut the stream off when the bound activity is destroyed or by
 * the fragment's lifecycle. The Context or fragment is captured by the returned transformer and
 * used each time it is applied.
 */
package com.callaria.superclass.ui.support.rxlifecycle.observer;

import android.content.Context;

import com.callaria.superclass.ui.support.rxlifecycle.RxActivity;
import com.callaria.superclass.ui.support.rxlifecycle.RxFragment;
import com.callaria.superclass.ui.support.rxlifecycle.RxFragmentActivity;
import com.callaria.superclass.ui.support.rxlifecycle.android.ActivityEvent;
import com.callaria.superclass.ui.support.rxlifecycle.android.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 几种常用的obs(IO线程返回和调用 等等)<br/>
 * <ol><b>常用方法</b>
 *      <li>observableIO2Main(Context)</li>
 *      <li>observableIO2Main(RxFragment)</li>
 *      <li>observableInIO(Context)</li>
 * </ol>
 */
public class TransformHelper {


    /**
     * Checks RxActivity, RxFragmentActivity and RxAppCompatActivity in that order and composes the
     * matching bindUntilEvent(DESTROY) transformer; any other Context, such as an Application,
     * gets the stream back unbound, so it runs until it ends itself or is disposed.
     */
    private static <T> ObservableSource<T> bindUntilDestroy(Context context,
                                                            Observable<T> o) {


        if (context instanceof RxActivity) {
            return o.compose(((RxActivity) context).bindUntilEvent(ActivityEvent.DESTROY));

        } else if (context instanceof RxFragmentActivity) {

            return o.compose(((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY));

        } else if (context instanceof RxAppCompatActivity) {

            return o.compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY));

        }

        return o;
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(final Context context) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Scheduling is applied before binding, so the destroy cutoff wraps the whole
                // scheduled chain.
                return bindUntilDestroy(context, upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()));

            }
        };
    }

    public static <T> ObservableTransformer<T, T> observableInIO(final Context context) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Both subscription and delivery use IO, so callbacks arrive on an IO thread
                // rather than the main thread.
                return bindUntilDestroy(context, upstream.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()));

            }
        };
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(final RxFragment fragment) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Unlike the Context overloads, the binding comes from the fragment's
                // bindToLifecycle, so the ending event is whatever that method picks.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(fragment.bindToLifecycle());
            }
        };
    }


}
