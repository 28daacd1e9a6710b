/*
 * Makes a GridView that measures itself tall enough for all its rows, so it can sit inside a
 * scrolling parent and show every item.
 */
package com.callaria.superclass.homework.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public final class NestedGridView extends GridView {

    public NestedGridView(Context context) {
        super(context);
    }

    public NestedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within the 30 bits a MeasureSpec reserves for size,
        // giving the largest height that AT_MOST can carry.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }
}
