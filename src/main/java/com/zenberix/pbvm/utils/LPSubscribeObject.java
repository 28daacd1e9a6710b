/*
 * Holds one value and notifies listeners each time it is replaced through setParameter, and
 * exposes those notifications as RxJava Observables. Each subscription to
 * newObservableOfParameterChanged adds its own listener to a shared concurrent queue and removes
 * it on dispose. The subscribe source keeps only a weak reference to the holder. Only changes made
 * after subscribing are emitted, since the current value is not replayed. Writing the public field
 * directly skips notification.
 */
package com.zenberix.pbvm.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于监听数据变化的通用实体类
 */
public class LPSubscribeObject<T> {

    /**
     * The field is public and writable, and assignments made here bypass notifyParameterChanged.
     */
    public T parameter;

    /**
     * Created lazily by the first register call and null until then. notifyParameterChanged and
     * unregister both accept the null case.
     */
    protected ConcurrentLinkedQueue<OnParameterChangedListener<T>> mParameterChangedListeners;

    protected interface OnParameterChangedListener<T> {
        void onParameterChanged(T result);
    }

    public LPSubscribeObject(T parameter) {
        this.parameter = parameter;
    }

    public LPSubscribeObject() {
        this(null);
    }

    /**
     * Listeners are notified even when the new value equals the old one.
     */
    public void setParameter(T parameter) {
        this.parameter = parameter;
        notifyParameterChanged();
    }

    public T getParameter() {
        return this.parameter;
    }

    public Observable<T> newObservableOfParameterChanged() {
        return Observable.create(new LPObjectParameterOnSubscribe<T>(this));
    }

    protected void notifyParameterChanged() {
        if (mParameterChangedListeners != null && mParameterChangedListeners.size() > 0) {
            // Listeners are called synchronously on the calling thread, and each one receives the
            // value read at callback time through getParameter. Iteration over the concurrent
            // queue is weakly consistent, so a listener added or removed during the loop may or
            // may not be called.
            Observable.fromIterable(mParameterChangedListeners)
                    .subscribe(new Consumer<OnParameterChangedListener<T>>() {
                        @Override
                        public void accept(OnParameterChangedListener<T> tLPOnParameterChangedListener) throws Exception {
                            tLPOnParameterChangedListener.onParameterChanged(getParameter());
                        }
                    });
        }
    }

    protected void registerParameterChangedListener(OnParameterChangedListener<T> parameterChangedListener) {
        if (mParameterChangedListeners == null) {
            mParameterChangedListeners = new ConcurrentLinkedQueue<>();
        }
        // A null listener is ignored, but the queue is still created. A listener registered twice
        // is stored twice and is notified twice per change.
        if (parameterChangedListener != null) {
            mParameterChangedListeners.add(parameterChangedListener);
        }
    }

    protected void unregisterParameterChangedListener(OnParameterChangedListener<T> parameterChangedListener) {
        if (mParameterChangedListeners != null) {
            // remove deletes a single occurrence, so a listener registered twice needs two
            // unregister calls.
            mParameterChangedListeners.remove(parameterChangedListener);
        }
    }

    /**
     * Each subscribe call creates a fresh listener that forwards changes to that subscriber's
     * emitter.
     */
    protected static class LPObjectParameterOnSubscribe<T> implements ObservableOnSubscribe<T> {
        protected WeakReference<LPSubscribeObject> mParameter;

        public LPObjectParameterOnSubscribe(LPSubscribeObject parameter) {
            // The weak reference keeps a pending Observable from holding the holder alive. If the
            // holder has been collected, subscribe returns without emitting or completing.
            mParameter = new WeakReference<>(parameter);
        }

        @Override
        public void subscribe(@NonNull final ObservableEmitter<T> emitter) throws Exception {
            if (mParameter.get() == null) {
                return;
            }
            final LPSubscribeObject.OnParameterChangedListener<T> parameterChangedListener = new LPSubscribeObject.OnParameterChangedListener<T>() {
                @Override
                public void onParameterChanged(T result) {
                    // Values are dropped once the downstream has disposed, covering any
                    // notification that arrives before the listener is removed.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(result);
                    }
                }
            };
            mParameter.get().registerParameterChangedListener(parameterChangedListener);
            // Disposing the subscription removes this listener from the holder's queue, but only
            // if the holder still exists.
            emitter.setDisposable(new Disposable() {
                private final AtomicBoolean unsubscribed = new AtomicBoolean();

                @Override
                public void dispose() {
                    unsubscribed.set(true);
                    if (mParameter != null && mParameter.get() != null) {
                        mParameter.get().unregisterParameterChangedListener(parameterChangedListener);
                    }
                }

                @Override
                public boolean isDisposed() {
                    return false;
                }
            });
        }
    }
}
