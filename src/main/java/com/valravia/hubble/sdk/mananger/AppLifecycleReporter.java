/*
 * Listens to LifecycleManager and starts a new session through SessionIdManager.renewSessionId
 * each time the app returns to the foreground after going to the background. init registers one
 * shared listener; later calls do nothing once it exists.
 */
package com.valravia.hubble.sdk.mananger;

import android.app.Application;
import android.content.Context;

import com.valravia.hubble.sdk.listener.IAppStateChangeListener;
import com.valravia.hubble.sdk.utils.Logger;

/**
 * Follows the app between foreground and background: a return to the foreground starts a new
 * session (SessionIdManager).
 */
public class AppLifecycleReporter implements IAppStateChangeListener {
    private static final String TAG = "AppLifecycleReporter";
    private static final int STATE_FOREGROUND = 8;
    private static final int STATE_BACKGROUND = 9;

    private static AppLifecycleReporter sInstance;
    private boolean wentToBackground;

    public static synchronized void init(Context context) {
        // A context whose application context is not an Application leaves sInstance null, so a
        // later call with a proper context can still register.
        if (sInstance != null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        sInstance = new AppLifecycleReporter();
        LifecycleManager.getInstance().registerAppStateChangeListener(sInstance);
    }

    @Override
    public void onStateChanged(int state) {
        // The flag means a foreground event with no background event before it, such as the first
        // one at launch, keeps the current session.
        if (state == STATE_BACKGROUND) {
            wentToBackground = true;
        } else if (state == STATE_FOREGROUND && wentToBackground) {
            wentToBackground = false;
            long id = SessionIdManager.renewSessionId();
            Logger.d(TAG, "app back to foreground, new session " + id);
        }
    }
}
