/*
 * A TextView subclass whose constructors and onMeasure only pass through to TextView, so it
 * measures and draws exactly like a plain TextView.
 */
package com.baijiahulian.live.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class SelfAdaptionParentTextView extends TextView {
    public SelfAdaptionParentTextView(Context context) {
        super(context);
    }

    public SelfAdaptionParentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfAdaptionParentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only calls super, so the measured size is unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
