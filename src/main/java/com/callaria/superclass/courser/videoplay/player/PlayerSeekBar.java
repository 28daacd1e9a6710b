/*
 * A SeekBar whose touch handling can be switched off. When canTouch is false, onTouchEvent returns
 * false without passing the event to SeekBar, so user drags cannot move the thumb.
 */
package com.callaria.superclass.courser.videoplay.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class PlayerSeekBar extends SeekBar {
    /**
     * Touch is enabled until setCanTouch(false) is called.
     */
    private boolean canTouch = true;

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canTouch) {
            return super.onTouchEvent(event);
        }
        // Returning false leaves the gesture unconsumed by this view.
        return false;
    }

    public void setCanTouch(boolean touch) {
        canTouch = touch;
    }
}
