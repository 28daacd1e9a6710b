/*
 * Callbacks telling the host when the splash poster appears and when it is gone.
 */
package com.callaria.superclass.task.poster;

public interface SplashBannerListener {
    void onSplashShow();
    void onSplashDismiss();
}
