/*
 * Broadcasts web events to every registered BaseWebDataChangedObserver. callJs, notifyChanged and
 * reload each walk the list in registration order while holding the list lock, calling the
 * matching callback synchronously on the caller's thread.
 */
package com.valdenix.superclass.zwebview.observer;

import java.util.Iterator;

public class WebDataChangedObservable extends DataChangedObservable<BaseWebDataChangedObserver> {

    public WebDataChangedObservable() {
    }

    public void callJs(String type, String... webMessage) {
        // Other threads that register or unregister block until the loop ends. An observer that
        // changes the list from inside its own callback makes the iterator throw
        // ConcurrentModificationException on its next step.
        synchronized (mObservers) {
            final Iterator<BaseWebDataChangedObserver> iter = mObservers.iterator();

            while (iter.hasNext()) {
                final BaseWebDataChangedObserver listener = iter.next();
                listener.onCallJs(type, webMessage);
            }
        }
    }

    public void notifyChanged() {
        synchronized (mObservers) {
            final Iterator<BaseWebDataChangedObserver> iter = mObservers.iterator();

            while (iter.hasNext()) {
                final BaseWebDataChangedObserver listener = iter.next();
                listener.onChanged();
            }
        }
    }

    public void reload() {
        synchronized (mObservers) {
            final Iterator<BaseWebDataChangedObserver> iter = mObservers.iterator();

            while (iter.hasNext()) {
                final BaseWebDataChangedObserver listener = iter.next();
                listener.onReload();
            }
        }
    }

}
