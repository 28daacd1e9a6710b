/*
 * A mutable value with a lock-free queue of change listeners. Each Observable from
 * newObservableOfParameterChanged adds one listener on subscribe and removes it on dispose.
 * setParameter stores the value, then calls the listeners on the caller's thread. The parameter
 * field is public, so writing it directly stores a value without calling any listener.
 */
package com.zenberix.livecore.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposables;

/**
 * A value whose changes can be observed: setParameter notifies every subscriber of
 * newObservableOfParameterChanged (values set after subscribing; the current one is not replayed).
 */
public class LPSubscribeObject<T> {

    public T parameter;

    protected final ConcurrentLinkedQueue<OnParameterChangedListener<T>> mParameterChangedListeners = new ConcurrentLinkedQueue<>();

    public interface OnParameterChangedListener<T> {
        void onParameterChanged(T result);
    }

    public LPSubscribeObject(T parameter) {
        this.parameter = parameter;
    }

    public LPSubscribeObject() {
        this(null);
    }

    public void setParameter(T parameter) {
        this.parameter = parameter;
        for (OnParameterChangedListener<T> listener : mParameterChangedListeners) {
            listener.onParameterChanged(parameter);
        }
    }

    public T getParameter() {
        return parameter;
    }

    public Observable<T> newObservableOfParameterChanged() {
        return Observable.create(emitter -> {
            OnParameterChangedListener<T> listener = result -> {
                // Null values are stored but never emitted, since RxJava rejects null items; e.g.
                // setParameter(null) changes getParameter but subscribers see nothing.
                if (!emitter.isDisposed() && result != null) {
                    emitter.onNext(result);
                }
            };
            mParameterChangedListeners.add(listener);
            emitter.setDisposable(Disposables.fromAction(() -> mParameterChangedListeners.remove(listener)));
        });
    }
}
