/*
 * Shows a drawable through an image matrix built from two parts: baseMatrix fits the drawable into
 * the view, and userMatrix holds the zoom and pan that gestures add on top. fit() rebuilds
 * baseMatrix whenever the drawable or the view size changes, and apply() combines the two into
 * drawMatrix and hands it to the view. Every gesture therefore only edits userMatrix and then
 * calls apply(). Touch events feed a scale detector for pinch zoom and a gesture detector for pan,
 * double tap and single tap.
 */
package com.callaria.superclass.ui.widget.polites;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for a full-screen picture: the image starts fitted to the view, can be pinched to
 * zoom (1x to 4x) and dragged while zoomed; a double tap toggles between fitted and 2x. A single
 * tap goes to the click listener.
 */
public class GestureImageView extends AppCompatImageView {
    /**
     * Limit on userMatrix's scale, so it is relative to the fitted size: 4 means four times the
     * fitted picture, not the drawable's own pixels.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * Identity means fitted; its x scale is the zoom factor that currentScale() reads.
     */
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch steps are clamped as a total scale, not per event; for example, at 3.5
                // with a factor of 1.5 the target 5.25 is cut to 4, so the matrix is scaled by 4 /
                // 3.5 ≈ 1.14 about the fingers' focus point.
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                userMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning only while zoomed, so a fitted picture stays where fit() put it.
                if (currentScale() > 1f) {
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed in, the double tap drops all user zoom and pan back to the fitted
                // picture; at fitted size it zooms 2x about the tapped point.
                if (currentScale() > 1f) {
                    userMatrix.reset();
                } else {
                    userMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set a drawable before this class's field initialisers
        // have run, so userMatrix may still be null here.
        if (userMatrix == null) {
            return;
        }
        userMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event so that a pinch and a pan can share one gesture;
        // returning true keeps the rest of the gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the drawable into the view, centred, keeping its aspect ratio. */
    private void fit() {
        Drawable d = getDrawable();
        // Nothing to fit before layout or for a drawable without an intrinsic size, such as one
        // that reports -1.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio; for example, a 1000x500 image in a 500x500 view gets
        // scale 0.5 and is shifted down 125 px, into a centred 500x250 band.
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // User changes are post-concatenated, so they act in view coordinates after the fit; this
        // is why gesture focus points can be used directly.
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }
}
