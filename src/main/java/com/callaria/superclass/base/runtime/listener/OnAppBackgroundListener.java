package com.callaria.superclass.base.runtime.listener;

/**
 * Told when the app's last visible activity stops (the app goes to the background).
 */
public interface OnAppBackgroundListener {
    void onAppEnterBackground();
}
