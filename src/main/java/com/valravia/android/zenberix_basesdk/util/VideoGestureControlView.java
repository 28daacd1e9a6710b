/*
 * A FrameLayout that feeds each touch to a GestureDetector and routes the detected gestures to one
 * listener. onDown resets the slide mode; the first handled onScroll of a gesture fixes the mode
 * from its direction and start point, and later scroll events of that gesture keep it.
 * onTouchEvent adds what the detector does not report: the release of a long press and the end of
 * the gesture on up or cancel, after which the mode is reset.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Transparent layer over a video that turns touches into player gestures: a tap, a double tap, a
 * long press (and its release), a horizontal slide (progress), a vertical slide on the left half
 * (brightness) or on the right half (volume), and the end of a slide (scrollUp).
 */
public class VideoGestureControlView extends FrameLayout {

    public interface VideoGestureControlListener {
        void onDown(MotionEvent e);

        void onLongPress(boolean isCancel);

        void singleClick(MotionEvent e);

        void onDoubleTap();

        void slideProgress(MotionEvent e1, MotionEvent e2, float diffX, float diffY);

        void changeBrightness(MotionEvent e1, MotionEvent e2, float diffX, float diffY);

        void changeVolume(MotionEvent e1, MotionEvent e2, float diffX, float diffY);

        void scrollUp();
    }

    /**
     * Slide modes; NONE means the current gesture has not yet been classified.
     */
    private static final int NONE = 0, PROGRESS = 1, BRIGHTNESS = 2, VOLUME = 3;

    private VideoGestureControlListener listener;
    private final GestureDetector detector;
    private int scrollMode = NONE;
    /**
     * Set by the detector's long press so onTouchEvent can report the release once.
     */
    private boolean longPressing;

    public VideoGestureControlView(Context context) {
        this(context, null);
    }

    public VideoGestureControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrollMode = NONE;
                if (listener != null) listener.onDown(e);
                // Returning true makes onTouchEvent report the down as handled, so the view keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.singleClick(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTap();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressing = true;
                if (listener != null) listener.onLongPress(false);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Without a first event or a listener the scroll is left unhandled and no mode is
                // fixed.
                if (e1 == null || listener == null) return false;
                if (scrollMode == NONE) {
                    // Ties go to progress. E.g. distances (-12, 5) choose PROGRESS, while (3, -20)
                    // starting at x 100 in a 1080-wide view choose BRIGHTNESS, since 100 < 540.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        scrollMode = PROGRESS;
                    } else {
                        scrollMode = e1.getX() < getWidth() / 2f ? BRIGHTNESS : VOLUME;
                    }
                }
                switch (scrollMode) {
                    case PROGRESS:
                        listener.slideProgress(e1, e2, distanceX, distanceY);
                        break;
                    case BRIGHTNESS:
                        listener.changeBrightness(e1, e2, distanceX, distanceY);
                        break;
                    case VOLUME:
                        listener.changeVolume(e1, e2, distanceX, distanceY);
                        break;
                }
                return true;
            }
        });
    }

    public void setVideoGestureControlListener(VideoGestureControlListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Cancel is treated like up, so a gesture taken over by a parent still ends the long press
        // and the slide.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (longPressing) {
                longPressing = false;
                if (listener != null) listener.onLongPress(true);
            }
            // scrollUp fires at the end of every gesture, taps included, not only after a slide.
            if (listener != null) listener.scrollUp();
            scrollMode = NONE;
        }
        return handled || super.onTouchEvent(event);
    }
}
