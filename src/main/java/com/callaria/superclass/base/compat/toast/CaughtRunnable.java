/*
 * Wraps a Runnable so that any RuntimeException from its run is caught and dropped, while Errors
 * still propagate.
 */
package com.callaria.superclass.base.compat.toast;

/**
 * 用于拦截Toast运行时奔溃的问题
 */
public class CaughtRunnable implements Runnable {
    private final Runnable mRunnable;

    public CaughtRunnable(Runnable runnable) {
        mRunnable = runnable;
    }

    @Override
    public void run() {
        try {
            mRunnable.run();
        } catch (RuntimeException ignore) {
            // ignore
        }
    }
}
