/*
 * Callback contract for scroll and single-tap-up gestures whose motion events may be null.
 */
package com.valdenix.guide.ui.dialog;

import android.view.MotionEvent;

import androidx.annotation.Nullable;

public interface SafeGestureListener {
    boolean onScroll(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float distanceX, float distanceY);

    boolean onSingleTapUp(@Nullable MotionEvent e);
}
