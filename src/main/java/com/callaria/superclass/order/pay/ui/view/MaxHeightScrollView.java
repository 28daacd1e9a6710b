/*
 * A ScrollView that caps its own measured height at maxHeight, read from an XML attribute, and
 * scrolls any content taller than that. Only the constructors that take attributes read the value.
 * The Context-only constructor leaves maxHeight at 0, which means no cap.
 */
package com.callaria.superclass.order.pay.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.callaria.superclass.order.R;

/**
 * 有高度限制的ScrollView,达到最大高度后可滚动,可以解决PopUp等容器限制高度的问题
 */
public class MaxHeightScrollView extends ScrollView {

    /**
     * This is in pixels; 0 or below leaves measuring to the normal ScrollView logic.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // If the attribute is absent, the value defaults to 0, so there is no cap.
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // The parent's height spec is replaced rather than narrowed. With a parent limit of
            // 300px and maxHeight of 500, the view may still measure up to 500px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
