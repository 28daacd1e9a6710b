package com.callaria.superclass.ui.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical wheel: items stacked top to bottom, dragged up and down.
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }
}
