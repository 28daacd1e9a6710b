package com.zenberix.livecore.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * An LPSubscribeObject whose changes are read as a Flowable that keeps only the latest value when
 * the reader is slower (volume levels and the like).
 */
public class LPKVOSubject<T> {

    private final LPSubscribeObject<T> subject;

    public LPKVOSubject() {
        this(null);
    }

    public LPKVOSubject(T parameter) {
        subject = new LPSubscribeObject<>(parameter);
    }

    public void setParameter(T parameter) {
        subject.setParameter(parameter);
    }

    public T getParameter() {
        return subject.getParameter();
    }

    public Flowable<T> newObservableOfParameterChanged() {
        return subject.newObservableOfParameterChanged().toFlowable(BackpressureStrategy.LATEST);
    }
}
