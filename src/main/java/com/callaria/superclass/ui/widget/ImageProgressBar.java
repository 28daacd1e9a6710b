/*
 * Spins its image one full turn per second, endlessly, around its own centre once startAnim runs.
 * The spin stops with stopAnim or when the view leaves the window. needBackground puts a
 * translucent black rounded rectangle behind the image or removes the background.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A loading indicator: its image turns round while the animation runs, optionally on a rounded
 * translucent dark background.
 */
public class ImageProgressBar extends AppCompatImageView {

    private static final long TURN_DURATION_MS = 1000L;

    private RotateAnimation rotateAnimation;

    public ImageProgressBar(Context context) {
        super(context);
    }

    public ImageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void needBackground(boolean needBackground) {
        if (needBackground) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.argb(0x99, 0, 0, 0));
            // An 8 dp corner radius, turned into pixels with the screen density.
            bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(bg);
        } else {
            setBackground(null);
        }
    }

    public void startAnim() {
        // The animation is built once and reused on later calls. The 0.5 RELATIVE_TO_SELF pivots
        // sit on the view's centre, and the linear interpolator keeps the speed even across
        // repeats.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(TURN_DURATION_MS);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        startAnimation(rotateAnimation);
    }

    public void stopAnim() {
        clearAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here ends the endless animation when the view leaves the window.
        stopAnim();
        super.onDetachedFromWindow();
    }
}
