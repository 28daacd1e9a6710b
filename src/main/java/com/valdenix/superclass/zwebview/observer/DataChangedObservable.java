/*
 * Keeps a list of observers guarded by synchronizing on the list itself. Registration rejects bad
 * input with exceptions, while unregistration only logs it, and subclasses walk mObservers under
 * the same lock to notify.
 */
package com.valdenix.superclass.zwebview.observer;

import com.callaria.superclass.base.statistical.Tracker;

import java.util.ArrayList;

/**
 * 数据变化的观察者集合
 *
 * @param <T> 观察者类型
 */
public class DataChangedObservable<T> {
    /**
     * Subclasses must lock on this list whenever they read it, as the register and unregister
     * methods do.
     */
    protected final ArrayList<T> mObservers = new ArrayList<>();

    /**
     * Null throws IllegalArgumentException and an already registered observer, compared with
     * equals, throws IllegalStateException.
     */
    public void registerObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers) {
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            mObservers.add(observer);
        }
    }

    public void unregisterAll() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }

    /**
     * A null or unknown observer is only logged through the tracker before returning, so
     * unregistering twice does not throw.
     */
    public void unregisterObserver(T observer) {

        if (observer == null) {
            Tracker.d("unregisterObserver observer is null").trackToBizTable();
            return;
        }

        synchronized (mObservers) {
            int index = mObservers.indexOf(observer);
            if (index == -1) {
                Tracker.d("unregisterObserver index is -1").trackToBizTable();
                return;
            }
            // Removes the first element equal to the observer, as found by indexOf.
            mObservers.remove(index);
        }
    }
}
