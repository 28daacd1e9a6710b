/*
 * Installs one process-wide uncaught exception handler through init and chains it to the default
 * handler that existed before. On a crash it calls each registered IExceptionListener, waits
 * SLEEP_TIMEOUT_MS, then passes the exception to the previous handler, or kills the process if
 * there was none. The listener list is a static ArrayList shared by every caller.
 */
package com.valravia.hubble.sdk.autotrack.monitor.exceptions;

import android.os.Process;

import java.util.ArrayList;

public class AutoTrackExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static AutoTrackExceptionHandler sInstance;

    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    private static final int SLEEP_TIMEOUT_MS = 500;

    private final static ArrayList<IExceptionListener> sExceptionListeners = new ArrayList<>();

    /**
     * A listener already in the list is not added again, so each listener is called at most once
     * per crash.
     */
    public static void addExceptionListener(IExceptionListener exceptionListener) {
        if (exceptionListener != null) {
            if (!sExceptionListeners.contains(exceptionListener)) {
                sExceptionListeners.add(exceptionListener);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the constructor
     * performs the handler swap.
     */
    public static synchronized void init() {
        if (sInstance == null) {
            sInstance = new AutoTrackExceptionHandler();
        }
    }

    private void killProcessAndExit() {
        try {
            Process.killProcess(Process.myPid());
            // After killProcess, System.exit(10) runs as a fallback with exit status 10.
            System.exit(10);
        } catch (Exception e1) {
        }
    }

    public static void removeExceptionListener(IExceptionListener exceptionListener) {
        if (exceptionListener != null) {
            if (sExceptionListeners.contains(exceptionListener)) {
                sExceptionListeners.remove(exceptionListener);
            }
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // Each listener call has its own catch, so one failing listener neither stops the
            // others nor skips the hand-off below.
            for (IExceptionListener exceptionListener : sExceptionListeners) {
                try {
                    exceptionListener.uncaughtException(t, e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // Wait SLEEP_TIMEOUT_MS before handing the exception on
            try {
                Thread.sleep(SLEEP_TIMEOUT_MS);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            if (mDefaultExceptionHandler != null) {
                // Call original handler
                mDefaultExceptionHandler.uncaughtException(t, e);
            } else {
                killProcessAndExit();
            }
        } catch (Exception ex) {
        }
    }

    private AutoTrackExceptionHandler() {
        // The previous handler is captured before this one replaces it, so the app's or platform's
        // crash handling still runs after the listeners.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
