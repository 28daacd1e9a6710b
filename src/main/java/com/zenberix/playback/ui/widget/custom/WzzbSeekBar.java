/*
 * Draws marked points over a standard AppCompatSeekBar and catches taps on them. setMarkProgress
 * sets both the dot range and the bar's max, so a dot's x is its second scaled across the padded
 * width. onDraw paints the dots at that x, and onTouchEvent hit-tests ACTION_DOWN against the same
 * x. Every change to the dot list or the selection calls invalidate so the next draw shows it. The
 * custom touch listener sees each event before the point check or the normal seek handling.
 */
package com.zenberix.playback.ui.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.ui.listener.OnCustomTouchListener;
import com.zenberix.playback.ui.listener.OnSBStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback seek bar with marked points (dots) on it: each dot sits at dot.second of the mark
 * range (setMarkProgress). A tap close to a dot hands that dot and its x position to the point
 * listener instead of seeking; the tapped dot stays highlighted until setPosition/setClickNothing.
 */
public class WzzbSeekBar extends AppCompatSeekBar {

    /**
     * position is the dot's index in the bar's list, and marginLeft is its x in view pixels,
     * including the left padding.
     */
    public interface OnPointClickListener {
        void onPointClick(int position, float marginLeft, PBDotModel dotModel);
    }

    /**
     * Both sizes are in dp and are multiplied by the display density when used: dots are 3dp in
     * radius (4.5dp when selected), and a tap hits within 8dp on either side of a dot.
     */
    private static final float DOT_RADIUS_DP = 3f;
    private static final float TOUCH_SLOP_DP = 8f;

    /**
     * Kept in insertion order, and this order is the index passed to onPointClick.
     */
    private final List<PBDotModel> dots = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0; while it is 0 or less, no dots are drawn and xOf puts every dot at the left
     * padding.
     */
    private int markMax;
    /**
     * When false, dots are neither drawn nor matched to taps.
     */
    private boolean pointsVisible = true;
    private PBDotModel selectedDot;
    private OnPointClickListener pointClickListener;
    private OnCustomTouchListener customTouchListener;

    public WzzbSeekBar(Context context) {
        this(context, null);
    }

    public WzzbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
    }

    public void setOnMarkPointSeekBarChangeListener(OnSBStateChangeListener listener) {
        setOnSeekBarChangeListener(listener);
    }

    public void setCustomTouchListenr(OnCustomTouchListener listener) {
        this.customTouchListener = listener;
    }

    public void setOnPointClickListener(OnPointClickListener listener) {
        this.pointClickListener = listener;
    }

    /** The range the dots are placed in (the video's duration). */
    public void setMarkProgress(int max) {
        // An unchanged range skips setMax and the redraw.
        if (markMax != max) {
            markMax = max;
            setMax(max);
            invalidate();
        }
    }

    public void addMarkPoint(List<PBDotModel> list) {
        if (list == null) return;
        for (PBDotModel dot : list) {
            // contains compares with PBDotModel's equals, so a dot equal to one already present is
            // skipped.
            if (!dots.contains(dot)) dots.add(dot);
        }
        invalidate();
    }

    /** Replaces the dots by this list. */
    public void invalidateMarkPoint(List<PBDotModel> list) {
        dots.clear();
        // A null list leaves the bar with no dots.
        addMarkPoint(list);
    }

    public void deletePoint(PBDotModel dot) {
        dots.remove(dot);
        // The selection is compared by identity, so it is cleared only when that same instance is
        // removed.
        if (selectedDot == dot) selectedDot = null;
        invalidate();
    }

    public void clearAllDot() {
        dots.clear();
        selectedDot = null;
        invalidate();
    }

    public void showPoint() {
        pointsVisible = true;
        invalidate();
    }

    /** After a seek to the tapped dot: no dot is selected any more. */
    public void setPosition() {
        setClickNothing();
    }

    public void setClickNothing() {
        selectedDot = null;
        invalidate();
    }

    private float xOf(PBDotModel dot) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The fraction is clamped to 0..1. For example, markMax 600, second 150, padded width 1000
        // and left padding 20 give 0.25, so x = 270; a second of 700 clamps to the right edge.
        float fraction = markMax > 0 ? Math.min(1f, Math.max(0f, dot.second / (float) markMax)) : 0f;
        return getPaddingLeft() + fraction * width;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn over the plain bar until a positive range is set.
        if (!pointsVisible || markMax <= 0) return;
        float density = getResources().getDisplayMetrics().density;
        float cy = getHeight() / 2f;
        for (PBDotModel dot : dots) {
            // At density 2 a dot is 6px in radius, or 9px when it is the selected one.
            float r = DOT_RADIUS_DP * density * (dot == selectedDot ? 1.5f : 1f);
            canvas.drawCircle(xOf(dot), cy, r, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (customTouchListener != null) {
            customTouchListener.touch(event);
        }
        // Only the down event is matched. Dots are tried in list order, and the first one within
        // the slop wins, even if a later dot is closer.
        if (event.getAction() == MotionEvent.ACTION_DOWN && pointClickListener != null && pointsVisible) {
            float slop = TOUCH_SLOP_DP * getResources().getDisplayMetrics().density;
            for (int i = 0; i < dots.size(); i++) {
                PBDotModel dot = dots.get(i);
                float x = xOf(dot);
                // At density 2 the slop is 16px: with a dot at x 270, a tap at 280 hits it and a
                // tap at 290 does not.
                if (Math.abs(event.getX() - x) <= slop) {
                    selectedDot = dot;
                    invalidate();
                    pointClickListener.onPointClick(i, x, dot);
                    // This down event never reaches the seek bar's own handling, so the tap does
                    // not set progress from it.
                    return true;
                }
            }
        }
        // A miss, a non-down event, or a bar without a point listener gets the normal seek
        // handling.
        return super.onTouchEvent(event);
    }
}
