/*
 * Keeps a map from string keys to observables, so observers register under a key and all of them
 * can be notified at once. Registering creates a key's observable on first use, and unregistering
 * leaves the entry in place. Map access locks the map itself, and every method but
 * notifyDataChanged also holds the manager's own lock.
 */
package com.callaria.superclass.base.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ObservableManager {

    public static class CustomObservable extends Observable {

        @Override
        public void setChanged() {
            super.setChanged();
        }

    }

    private HashMap<String, CustomObservable> mMap = new HashMap<>();

    public synchronized void destroy() {
        synchronized (mMap) {
            this.mMap.clear();
        }
    }

    protected synchronized CustomObservable getObservable(String key) {
        synchronized (mMap) {
            return mMap.get(key);
        }
    }

    public void notifyDataChanged() {
        synchronized (mMap) {
            for (Map.Entry<String, CustomObservable> entry : this.mMap.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    // Observers are called synchronously on the calling thread while the map lock
                    // is held.
                    entry.getValue().setChanged();
                    entry.getValue().notifyObservers();
                }
            }
        }
    }

    public synchronized void registerObservable(String key, Observer observer) {
        CustomObservable observable;
        synchronized (mMap) {
            observable = this.mMap.get(key);
            if (observable == null) {
                observable = new CustomObservable();
                mMap.put(key, observable);
            }
        }
        // Runs outside the map lock; Observable ignores an observer that is already added.
        observable.addObserver(observer);
    }

    public synchronized void unregisterObservable(String key, Observer observer) {
        CustomObservable observable;
        synchronized (mMap) {
            observable = this.mMap.get(key);
        }
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

}
