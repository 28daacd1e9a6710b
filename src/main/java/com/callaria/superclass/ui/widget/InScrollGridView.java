/*
 * Measures the grid at the full height of all its rows, so the grid does no scrolling of its own
 * and an enclosing ScrollView scrolls everything together.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 供ScrollView等无滑动能力的容器内嵌使用
 * 通过对特殊高度的测量，绕过GridView内部的限制滑动机制，
 * 实现外层控制统一滑动
 *
 */

public class InScrollGridView extends GridView {

    public InScrollGridView(Context context) {
        super(context);
    }

    public InScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A MeasureSpec keeps its mode in the top two bits, so the size is shifted right first:
     * 2147483647 >> 2 = 536870911 fits in the size bits and is larger than any real grid.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //构造一个新的heightMeasureSpec,参数为整型最大值右移两位，精度模式为AT_MOST
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
