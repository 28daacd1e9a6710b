/*
 * Measures every row so that the list reports its full height, for use inside a scrolling parent.
 */
package com.baijiahulian.pay.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, to sit inside a ScrollView.
 */
public class AdaptationListView extends ListView {

    public AdaptationListView(Context context) {
        super(context);
    }

    public AdaptationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec.
        // With AT_MOST, ListView measures all rows and returns their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
