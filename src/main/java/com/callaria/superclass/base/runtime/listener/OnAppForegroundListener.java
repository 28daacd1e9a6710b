package com.callaria.superclass.base.runtime.listener;

/**
 * Told when the app comes back to the foreground.
 */
public interface OnAppForegroundListener {
    void onAppEnterForeground();
}
