/*
 * An ImageView whose width follows its height by a set ratio, with normal measuring when the ratio
 * is not positive.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicWidthImageView extends ImageView {

    private double widthRatio;

    public DynamicWidthImageView(Context context) {
        super(context);
    }

    public DynamicWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidthRatio(double ratio) {
        // Layout is requested only when the ratio actually changes.
        if (ratio != widthRatio) {
            widthRatio = ratio;
            requestLayout();
        }
    }

    public double getWidthRatio() {
        return widthRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width ignores the width spec, e.g. height 300 with ratio 1.5 gives 450, and the cast
        // truncates any fraction.
        if (widthRatio > 0.0) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = (int) (height * widthRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
