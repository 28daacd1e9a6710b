package com.valravia.hubble.sdk.listener;

/**
 * Hears the app go to the foreground (8) or the background (9); see LifecycleManager.
 */
public interface IAppStateChangeListener {
    void onStateChanged(int state);
}
