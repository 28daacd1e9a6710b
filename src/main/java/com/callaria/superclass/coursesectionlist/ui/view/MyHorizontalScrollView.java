/*
 * Horizontal scroll view that exposes the protected scroll extent, offset and range computations
 * as public getters, which KingKongEntranceScrollView reads to place its scroll indicator.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Extent is the visible width, offset is the current scroll position and range is the full
     * content width, all in the same units.
     */
    public int getScrollExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getScrollRange() {
        return computeHorizontalScrollRange();
    }
}
