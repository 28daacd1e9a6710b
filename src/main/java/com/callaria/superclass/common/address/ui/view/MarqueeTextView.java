/*
 * Keeps a single-line text view scrolling as a marquee no matter where real focus is. isFocused
 * always reports true, and callbacks for losing view or window focus are dropped, so the base
 * class never sees focus leave and never stops the scroll. Horizontal fading edges are forced off.
 * Only the two-argument constructor, which XML inflation uses, applies the single-line, marquee
 * and focusable setup; the other constructors keep the base defaults.
 */
package com.callaria.superclass.common.address.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    // 始终返回 true，使跑马灯一直滚动
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void setHorizontalFadingEdgeEnabled(boolean horizontalFadingEdgeEnabled) {
        // The requested value is ignored, so no fade is drawn at the ends of the moving text.
        super.setHorizontalFadingEdgeEnabled(false);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
