/*
 * Passes each touch event to a ScaleGestureDetector and, when no pinch is in progress, to a
 * GestureDetector. The listener gets onScale for pinches, onDrag for scrolls and onFling for
 * flings.
 */
package com.zenberix.livecore.wrapper.impl.xstream;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns a stream view's touches into pinch-scale (factor and focus), drag (distance moved) and
 * fling (velocity and distance) callbacks.
 */
class LPXStreamCustomGestureDetector {

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    LPXStreamCustomGestureDetector(Context context, final LPXStreamOnGestureListener listener) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Android gives distance as the old position minus the new one, so the sign is
                // flipped to get the finger's movement: a move 10 px to the right gives distanceX
                // -10 and onDrag(10, ...).
                listener.onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the down event was not seen; the fling distance is then 0.
                float flingX = e1 == null ? 0 : e2.getX() - e1.getX();
                float flingY = e1 == null ? 0 : e2.getY() - e1.getY();
                listener.onFling(velocityX, velocityY, flingX, flingY);
                return true;
            }
        });
    }

    boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // During a pinch the gesture detector is skipped, so two-finger motion does not also fire
        // drags or flings.
        if (!scaleDetector.isInProgress()) {
            handled = gestureDetector.onTouchEvent(event) || handled;
        }
        return handled;
    }
}
