/*
 * Wraps a SafeGestureListener as a GestureDetector listener. Scroll and single-tap-up calls go
 * straight to the wrapped listener and return its result, while every other gesture callback
 * reports false or does nothing.
 */
package com.valdenix.guide.ui.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.logger.MyLogger;

public class SafeSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final String TAG = "SafeSimpleOnGestureListener";

    /**
     * Receives the forwarded calls. It is never null-checked, so a null listener fails on the
     * first scroll or tap-up.
     */
    private final SafeGestureListener listener;

    public SafeSimpleOnGestureListener(SafeGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(@Nullable MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(@Nullable MotionEvent e) {
        return listener.onSingleTapUp(e);
    }

    @Override
    public void onShowPress(@Nullable MotionEvent e) {

    }

    @Override
    public boolean onScroll(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float distanceX, float distanceY) {
        // Null events are only logged; they still reach the wrapped listener, which must handle
        // them.
        if (e1 == null) {
            MyLogger.w(TAG, "e1 is null");
        }
        if (e2 == null) {
            MyLogger.w(TAG, "e2 is null");
        }
        return listener.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(@Nullable MotionEvent e) {

    }

    @Override
    public boolean onFling(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(@Nullable MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(@Nullable MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(@Nullable MotionEvent e) {
        return false;
    }

    @Override
    public boolean onContextClick(@Nullable MotionEvent e) {
        return false;
    }
}
