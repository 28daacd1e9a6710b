/*
 * Exposes lifecycle events of type E and builds transformers that end streams by them.
 */
package com.callaria.superclass.ui.support.rxlifecycle.android;

import io.reactivex.Observable;

public interface LifecycleProvider<E> {
    Observable<E> lifecycle();

    <T> LifecycleTransformer<T> bindUntilEvent(E event);

    <T> LifecycleTransformer<T> bindToLifecycle();
}
