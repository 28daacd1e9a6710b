package com.callaria.superclass.ui.support.rxlifecycle.android;

/**
 * The core Activity lifecycle.
 */
public enum ActivityEvent {
    /**
     * Constants follow the order in which an Activity moves through its lifecycle.
     */
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
