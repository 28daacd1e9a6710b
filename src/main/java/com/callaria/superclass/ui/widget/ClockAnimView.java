/*
 * Spins two child views found by id: the minute hand once a second and the hour hand once every 12
 * seconds. Both turn endlessly while the view is attached to a window, and detaching clears both
 * animations. A hand that is missing from the layout when the view attaches is skipped.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.callaria.superclass.ui.R;

/**
 * A clock whose hands turn while it is on screen (widget_clock_anim_view): the minute hand
 * (clock_minite) once a second, the hour hand (clock_hour) twelve times slower, both about the
 * view's centre.
 */
public class ClockAnimView extends FrameLayout {

    /**
     * One full minute-hand turn in ms; the hour hand takes 12 times as long, 12000 ms.
     */
    private static final long MINUTE_TURN_MS = 1000L;

    public ClockAnimView(Context context) {
        super(context);
    }

    public ClockAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a reattached clock starts new turns from 0 degrees.
        turn(findViewById(R.id.clock_minite), MINUTE_TURN_MS);
        turn(findViewById(R.id.clock_hour), MINUTE_TURN_MS * 12);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The hands are looked up again by id rather than kept from the attach.
        View minute = findViewById(R.id.clock_minite);
        View hour = findViewById(R.id.clock_hour);
        if (minute != null) minute.clearAnimation();
        if (hour != null) hour.clearAnimation();
        super.onDetachedFromWindow();
    }

    private static void turn(View hand, long duration) {
        if (hand == null) {
            return;
        }
        // Rotates 0 to 360 degrees about the hand's own centre (half its width and half its
        // height).
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed constant, so each repeat follows the last with no
        // easing at the joins.
        rotate.setInterpolator(new LinearInterpolator());
        hand.startAnimation(rotate);
    }
}
