/*
 * Host-app callbacks handed to the poster service through posterInit.
 */
package com.callaria.superclass.router;

import android.content.Context;

public interface PosterLinker {
    void markLaunchSplash();
    void cancelLaunchStat();
    void navigateToMain(Context context);
    boolean isColdStart();
}
