package com.zenberix.playback.flow.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A presenter that observes its screen's lifecycle (the screen adds it as an observer) and holds
 * its view until destroyed.
 */
public class BasePresent<V extends IView> implements LifecycleObserver {
    protected V mView;

    public BasePresent(V view) {
        mView = view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }
}
