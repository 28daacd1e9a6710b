/*
 * Cuts any RxJava source short as soon as the shared lifecycle observable emits an item, giving
 * one object usable with compose on Observable, Flowable, Single, Maybe and Completable. Each
 * apply adapts the lifecycle into a stop signal of the upstream's own type.
 */
package com.callaria.superclass.ui.support.rxlifecycle.android;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import org.reactivestreams.Publisher;

public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
        SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    final Observable<?> lifecycle;

    LifecycleTransformer(Observable<?> lifecycle) {
        Preconditions.checkNotNull(lifecycle, "observable == null");
        this.lifecycle = lifecycle;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> source) {
        return source.takeUntil(lifecycle);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // LATEST keeps a burst of lifecycle items from overflowing the Flowable side; takeUntil
        // only needs the first one anyway.
        return upstream.takeUntil(lifecycle.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // If the lifecycle's first item arrives before the Single succeeds, the subscriber gets a
        // CancellationException instead of a value.
        return upstream.takeUntil(lifecycle.firstOrError());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.takeUntil(lifecycle.firstElement());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // amb keeps whichever source terminates first: a lifecycle item becomes a
        // CancellationException error, which wins and disposes the upstream Completable.
        return Completable.ambArray(upstream, lifecycle.flatMapCompletable(LifecycleFunctions.cancelledCompletable));

    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Equality demands the exact class and an equal lifecycle observable, consistent with
        // hashCode below.
        if (o == null || LifecycleTransformer.class != o.getClass())
            return false;

        LifecycleTransformer that = (LifecycleTransformer) o;
        return lifecycle.equals(that.lifecycle);

    }

    @Override
    public int hashCode() {
        return lifecycle.hashCode();
    }

    @Override
    public String toString() {
        return "LifecycleTransformer{" + "observable=" + lifecycle + '}';
    }
}
