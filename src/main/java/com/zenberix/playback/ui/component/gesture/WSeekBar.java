package com.zenberix.playback.ui.component.gesture;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The progress bar of the gesture hint (brightness / volume / seek while sliding); it only shows
 * a value, a touch doesn't move it.
 */
public class WSeekBar extends AppCompatSeekBar {

    public WSeekBar(Context context) {
        super(context);
    }

    public WSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return false;
    }
}
